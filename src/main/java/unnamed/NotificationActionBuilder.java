/*
 * Collects action settings and builds the framework action.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Build;

import java.util.List;

/** Settings of a notification action; build() makes the framework action. */
public class NotificationActionBuilder {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;
    public List<ReplyInput> remoteInputs;
    public int semanticAction;
    public boolean allowGeneratedReplies = true;
    public boolean authenticationRequired;
    public boolean contextual;

    public NotificationActionBuilder(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        // The title is stored after NotificationBuilder.limitText.
        this.title = NotificationBuilder.limitText(title);
        this.intent = intent;
    }

    @SuppressWarnings("deprecation")
    public Notification.Action build() {
        Notification.Action.Builder builder = new Notification.Action.Builder(icon, title, intent)
                .setAllowGeneratedReplies(allowGeneratedReplies);
        // A null remoteInputs list adds no inputs.
        if (remoteInputs != null) for (ReplyInput input : remoteInputs) builder.addRemoteInput(input.build());
        // Each setter runs only on versions that have it; older devices ignore that setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) builder.setSemanticAction(semanticAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) builder.setContextual(contextual);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) builder.setAuthenticationRequired(authenticationRequired);
        return builder.build();
    }
}
