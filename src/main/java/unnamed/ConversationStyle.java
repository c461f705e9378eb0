/*
 * Builds a platform MessagingStyle from the user, the title, the group flag and the message list,
 * choosing the API by SDK level. Each build makes a new style from the current field values, so
 * later changes apply to the next build only.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/** Messaging style of a conversation notification. */
public class ConversationStyle extends NotificationStyle {
    public final CallPerson user;
    public boolean groupConversation;
    public CharSequence conversationTitle;
    public List<StyleMessage> messages = new ArrayList<>();

    public ConversationStyle(CallPerson user) {
        this.user = user;
    }

    @Override
    public Notification.Style build(Context context) {
        // Person and group conversations came with Android 9; before it the user is given by name.
        if (Build.VERSION.SDK_INT < 28) {
            Notification.MessagingStyle style = new Notification.MessagingStyle(user.name).setConversationTitle(conversationTitle);
            // A message with no sender gets a null name, which the platform shows as sent by the
            // user. groupConversation is not applied on this path.
            for (StyleMessage message : messages) style.addMessage(message.text, message.time, message.sender == null ? null : message.sender.name);
            return style;
        }
        Notification.MessagingStyle style = new Notification.MessagingStyle(user.toPerson(context))
                .setConversationTitle(conversationTitle).setGroupConversation(groupConversation);
        // Each message builds its own platform message using the context.
        for (StyleMessage message : messages) style.addMessage(message.build(context));
        return style;
    }
}
