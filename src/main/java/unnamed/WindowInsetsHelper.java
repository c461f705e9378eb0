/*
 * Static pass-throughs that set a view's window-insets listener and read a node's state
 * description.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class WindowInsetsHelper {
    private WindowInsetsHelper() {}

    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        // A view holds one such listener, so this replaces any listener set before; InsetsListener
        // is passed as a View.OnApplyWindowInsetsListener.
        view.setOnApplyWindowInsetsListener(listener);
    }

    /** API 30 and up. */
    public static CharSequence getStateDescription(AccessibilityNodeInfo info) {
        // Returns whatever state description the node carries, possibly null.
        return info.getStateDescription();
    }
}
