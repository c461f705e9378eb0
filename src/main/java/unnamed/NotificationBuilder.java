/*
 * Collects notification settings in public fields plus a template Notification, and build() copies
 * them onto a framework Notification.Builder. A builder either starts fresh for a channel, with
 * the current time stamped, or is seeded from a posted notification. In the seeded case, build()
 * recovers the posted notification's framework builder, so settings this class does not track are
 * carried over. Bits set through setFlag decide ongoing, only-alert-once, auto-cancel and
 * full-screen priority. Those bits are also OR-ed back onto the built notification. Actions,
 * style, large icon and bubble data are held until build() applies them.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.ArrayList;

/** Collects a notification's settings and builds it with Notification.Builder. */
public class NotificationBuilder {
    private static final int MAX_TEXT = 5120;

    private final Context context;
    private final String channelId;
    /**
     * Null for a fresh builder; build() uses this to choose between a new framework builder and
     * recoverBuilder.
     */
    private final Notification previous;
    /**
     * Actions are added to the framework builder in the order they were added here.
     */
    private final ArrayList<Notification.Action> actions = new ArrayList<>();
    private NotificationStyle style;
    private Bitmap largeIcon;

    /** Template for icon, when, deleteIntent and flags. */
    public Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public int number;
    public int priority;
    public int visibility;
    public int color;
    public int groupAlertBehavior;
    public String category;
    public String groupKey;
    public String shortcutId;
    public boolean silent;
    public boolean groupSummary;
    public boolean showWhen = true;
    public long timeoutAfter;
    public Notification publicVersion;
    public RemoteViews customContentView;
    public RemoteViews customBigContentView;
    public BubbleSettings bubbleMetadata;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        this.previous = null;
        // The time is stamped at construction, not in build(), so building twice gives the same
        // time.
        notification.when = System.currentTimeMillis();
    }

    /** Starts from a posted notification, keeping what it already has. */
    public NotificationBuilder(Context context, Notification previous) {
        this.context = context;
        // previous must be non-null, because its channel, fields and extras are read directly.
        this.channelId = previous.getChannelId();
        this.previous = previous;
        notification.icon = previous.icon;
        notification.when = previous.when;
        notification.deleteIntent = previous.deleteIntent;
        notification.flags = previous.flags;
        // Each extra is null when the posted notification did not set it.
        contentTitle = previous.extras.getCharSequence(Notification.EXTRA_TITLE);
        contentText = previous.extras.getCharSequence(Notification.EXTRA_TEXT);
        subText = previous.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
        contentIntent = previous.contentIntent;
        fullScreenIntent = previous.fullScreenIntent;
        number = previous.number;
        priority = previous.priority;
        visibility = previous.visibility;
        color = previous.color;
        groupAlertBehavior = previous.getGroupAlertBehavior();
        category = previous.category;
        groupKey = previous.getGroup();
        shortcutId = previous.getShortcutId();
        // Group-summary state exists only as a flag bit on a built notification, so it is read
        // back from flags.
        groupSummary = (previous.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
        // When the extra is missing, this falls back to true, the same default as the field.
        showWhen = previous.extras.getBoolean(Notification.EXTRA_SHOW_WHEN, true);
        timeoutAfter = previous.getTimeoutAfter();
        publicVersion = previous.publicVersion;
    }

    /** Caps a text at 5120 characters; null stays null. */
    public static CharSequence limitText(CharSequence text) {
        // For example, a 6000-character text becomes its first 5120 characters, while a text of
        // exactly 5120 is returned as is.
        if (text == null || text.length() <= MAX_TEXT) return text;
        return text.subSequence(0, MAX_TEXT);
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public void setFlag(int mask, boolean on) {
        // Only the bits in mask change. For example, setFlag(FLAG_AUTO_CANCEL, false) clears that
        // bit and leaves the ongoing bit as it was.
        if (on) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        // The action is converted right away, so the list holds only framework actions.
        actions.add(new NotificationActionBuilder(icon, title, intent).build());
    }

    public void addAction(Notification.Action action) {
        // A null action is ignored.
        if (action != null) actions.add(action);
    }

    public Notification build() {
        // recoverBuilder starts from the posted notification's settings, and the setters below
        // then override the fields this class tracks.
        Notification.Builder builder = previous == null ? new Notification.Builder(context, channelId)
                : Notification.Builder.recoverBuilder(context, previous);
        // The flags are read once here; they feed the setters below and are OR-ed onto the result
        // at the end.
        int flags = notification.flags;
        // An icon of 0 means none was set, so the small icon is left as the builder has it.
        if (notification.icon != 0) builder.setSmallIcon(notification.icon);
        // These fields are set even when they are null or zero, so they replace whatever the
        // recovered builder held.
        builder.setWhen(notification.when).setShowWhen(showWhen)
                .setDeleteIntent(notification.deleteIntent)
                .setContentTitle(contentTitle).setContentText(contentText).setSubText(subText)
                .setContentIntent(contentIntent)
                .setNumber(number).setPriority(priority).setVisibility(visibility).setColor(color)
                .setCategory(category).setGroup(groupKey).setGroupSummary(groupSummary)
                .setShortcutId(shortcutId).setTimeoutAfter(timeoutAfter).setPublicVersion(publicVersion)
                .setOngoing((flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (fullScreenIntent != null)
            builder.setFullScreenIntent(fullScreenIntent, (flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        if (customContentView != null) builder.setCustomContentView(customContentView);
        if (customBigContentView != null) builder.setCustomBigContentView(customBigContentView);
        for (Notification.Action action : actions) builder.addAction(action);
        // The style is built only now, with this builder's context.
        if (style != null) builder.setStyle(style.build(context));
        // Bubble metadata is applied only on API R and later; on older devices it is dropped.
        if (bubbleMetadata != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            builder.setBubbleMetadata(bubbleMetadata.build(context));
        // groupAlertBehavior is used as is unless silent overrides it.
        int alertBehavior = groupAlertBehavior;
        if (silent) {
            // No sound or vibration; in a group the other side of the group alerts instead.
            alertBehavior = groupSummary ? Notification.GROUP_ALERT_CHILDREN : Notification.GROUP_ALERT_SUMMARY;
            // setDefaults(0) clears default sound, vibration and lights, on top of the explicit
            // nulls.
            builder.setSound(null).setVibrate(null).setDefaults(0);
            // A silent notification with no group key goes into group "silent", so the alert
            // behavior chosen above has a group to apply to.
            if (groupKey == null || groupKey.isEmpty()) builder.setGroup("silent");
        }
        builder.setGroupAlertBehavior(alertBehavior);
        Notification built = builder.build();
        // Flag bits from the template are OR-ed back, so bits no setter covers stay set on the
        // result.
        built.flags |= flags;
        return built;
    }
}
