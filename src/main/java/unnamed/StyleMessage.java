/*
 * Builds a platform MessagingStyle message from text, time and an optional sender, attaching data
 * only when both a MIME type and a URI are set.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

/** One message of a ConversationStyle; a null sender is the user. */
public class StyleMessage {
    public final CharSequence text;
    public final long time;
    public final CallPerson sender;
    public String dataMimeType;
    public Uri dataUri;

    public StyleMessage(CharSequence text, long time, CallPerson sender) {
        this.text = text;
        this.time = time;
        this.sender = sender;
    }

    public Notification.MessagingStyle.Message build(Context context) {
        Notification.MessagingStyle.Message message = new Notification.MessagingStyle.Message(text, time,
                sender == null ? null : sender.toPerson(context));
        // Either one alone is ignored, and the message then carries only its text.
        if (dataMimeType != null && dataUri != null) message.setData(dataMimeType, dataUri);
        return message;
    }
}
