/*
 * Immutable holder of the activity a permission check runs from.
 */
package unnamed;

import android.app.Activity;

/** A permission check started from an activity. */
public final class PermissionRequest {
    public final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }
}
