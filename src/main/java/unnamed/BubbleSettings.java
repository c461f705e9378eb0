/*
 * Holds bubble fields and converts them into platform Notification.BubbleMetadata on demand.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.graphics.drawable.IconCompat;

/** Bubble settings; flags 1 = auto-expand, 2 = suppress the notification. */
public class BubbleSettings {
    public PendingIntent intent;
    public PendingIntent deleteIntent;
    public int desiredHeight;
    public int desiredHeightResId;
    public int flags;
    public IconCompat icon;
    public String shortcutId;

    public Notification.BubbleMetadata build(Context context) {
        // A shortcut ID takes priority. Otherwise the intent and icon are used, and icon must then
        // be non-null because toIcon is called on it.
        Notification.BubbleMetadata.Builder builder = shortcutId != null
                ? new Notification.BubbleMetadata.Builder(shortcutId)
                : new Notification.BubbleMetadata.Builder(intent, icon.toIcon(context));
        // A nonzero resource ID wins; the pixel height is applied only when the resource ID is 0.
        if (desiredHeightResId != 0) builder.setDesiredHeightResId(desiredHeightResId);
        else builder.setDesiredHeight(desiredHeight);
        // For example, flags 3 turns on both auto-expand and suppression; other bits are ignored.
        return builder.setDeleteIntent(deleteIntent).setAutoExpandBubble((flags & 1) != 0)
                .setSuppressNotification((flags & 2) != 0).build();
    }
}
