/*
 * Static view checks: one tests whether a view can be acted on, and the other fails fast on a
 * missing view.
 */
package unnamed;

import android.view.View;

public final class ViewChecks {
    private ViewChecks() {}

    /** Shown and enabled. */
    public static boolean isEligible(View view) {
        // isShown already requires the view and all its ancestors to be visible and attached to a
        // window, so a hidden parent makes this false.
        return view.isShown() && view.isEnabled();
    }

    public static void checkFound(View view) {
        if (view == null) {
            // A null view fails here with a NullPointerException that carries a message.
            throw new NullPointerException("Missing required view");
        }
    }
}
