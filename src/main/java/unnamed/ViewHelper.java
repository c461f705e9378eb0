/*
 * Static view helpers: a pass-through for requesting window insets and a lookup of the surface a
 * view belongs to.
 */
package unnamed;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {}

    public static void requestApplyInsets(View view) {
        // Asks the framework for a new dispatch of window insets to this view.
        view.requestApplyInsets();
    }

    /** Views of the legacy renderer (odd tags) have no surface (-1); others belong to their root view's surface. */
    public static int surfaceIdOf(View view) {
        // The parity of the view's id decides: id 3 gives -1, and id 4 gives the id of the view's
        // root view.
        return view.getId() % 2 != 0 ? -1 : view.getRootView().getId();
    }
}
