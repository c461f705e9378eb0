/*
 * A notification style that keeps the system header and actions.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/** Keeps the system header and actions around a notification's custom content views. */
public final class MessageStyle extends NotificationStyle {
    @Override
    public Notification.Style build(Context context) {
        // Builds a new style object on every call.
        return new Notification.DecoratedCustomViewStyle();
    }
}
