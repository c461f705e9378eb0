package unnamed;

import android.app.Notification;
import android.content.Context;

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
        Notification.MessagingStyle style = new Notification.MessagingStyle(user.toPerson(context))
                .setConversationTitle(conversationTitle).setGroupConversation(groupConversation);
        for (StyleMessage message : messages) style.addMessage(message.build(context));
        return style;
    }
}
