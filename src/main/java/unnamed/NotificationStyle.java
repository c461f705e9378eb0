/*
 * Abstract hook that NotificationBuilder.build calls with its context to get the framework
 * Notification.Style.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

/** A style that NotificationBuilder.setStyle takes; it makes the framework style at build time. */
public abstract class NotificationStyle {
    public abstract Notification.Style build(Context context);
}
