/*
 * Base for the message-push tests. It signs in with SESSION before each test and builds the
 * message push from fixed defaults. Its helpers read notifications back: their MessagingStyle
 * messages, their sub text, and the summary at id 1001. Stored rooms are read through
 * BrasilMessagingService.loadRooms.
 */
package br.com.velmevik.app;

import android.app.Notification;
import java.util.List;
import java.util.stream.Stream;
import org.json.JSONObject;
import org.junit.Before;

/** A signed-in device with push enabled, and the message push of push-core.md §1. */
public abstract class PushTestBase extends AppTestBase {
    static final String SESSION = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQ";
    static final String CONV = "c0ffee-12";

    @Before
    public void signIn() {
        signIn(SESSION);
    }

    /** The push of push-core.md §1 for conversation/id/text; more = extra key, value pairs that replace or add. */
    protected void message(String conversation, String id, String text, String... more) {
        // The defaults come first and the pairs in "more" are appended after them, so a key
        // repeated in "more" always appears later than its default.
        push(Stream.concat(Stream.of("kind", "message", "conversation", conversation, "id", id, "message", text, "title", "Ana",
                "sender", "Ana", "timestamp", "1734280000000", "group", "false", "google.message_id", "0:1"), Stream.of(more)).toArray(String[]::new));
    }

    protected List<Notification.MessagingStyle.Message> messages(Notification notification) {
        // recoverBuilder rebuilds a Builder from the posted notification to reach its style. This
        // fails if the notification has no MessagingStyle.
        return ((Notification.MessagingStyle) Notification.Builder.recoverBuilder(app, notification).getStyle()).getMessages();
    }

    protected static String subText(Notification notification) {
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
        // Gives null, instead of throwing, when the notification has no sub text.
        return text == null ? null : text.toString();
    }

    /** The summary notification's summary text. */
    protected String summary() {
        // Throws if no summary is posted at id 1001 or if it has no summary text.
        return shown(null, 1001).extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString();
    }

    protected JSONObject room(String conversation) {
        // optJSONObject gives null for a conversation that is not stored.
        return BrasilMessagingService.loadRooms(app).optJSONObject(conversation);
    }
}
