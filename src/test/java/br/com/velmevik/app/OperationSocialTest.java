package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import com.facebook.react.bridge.ReadableMap;
import org.json.JSONObject;
import org.junit.Test;

public class OperationSocialTest extends PushExtrasTestBase {
    /**
     * Two event ids for the same order, so the two operation pushes must post two separate
     * notifications, one per event tag, rather than one replacing the other.
     */
    static final String E1 = "11111111-2222-3333-4444-555555555555", E2 = "11111111-2222-3333-4444-666666666666";
    static final String ORDER = "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee";
    static final String POST = "0f0e0d0c-0b0a-4909-8807-060504030201", POST2 = "1f0e0d0c-0b0a-4909-8807-060504030201";

    /**
     * Every field except the event id and title is fixed, so the orderId is always ORDER and every
     * tapped operation should open the path for that order.
     */
    void operation(String event, String title) {
        push("kind", "operation", "eventId", event, "orderId", ORDER, "title", title, "body", "Seu pedido foi pago",
                "amount", "R$ 150,00", "maskedCpf", "***.***.***-12", "holder", "Maria", "timestamp", "1700000000000");
    }

    @Test
    public void operationPushShowsTapsAndDismisses() throws Exception {
        operation(E1, "Pagamento recebido");
        operation(E2, "Pedido aceito");
        Notification one = shown("wcpa-operation-" + E1, 2);
        assertEquals("Pagamento recebido", title(one));
        assertEquals("operations-commissions", one.getChannelId());
        // The summary text carries the count of live operation notifications: 2 after both pushes,
        // and 1 after one child is dismissed.
        Notification summary = shown(null, 2002);
        assertEquals("2 avisos de operações", text(summary));

        Intent opened = tap(one.contentIntent);
        assertEquals("/notificacoes-operacoes?pedido=" + ORDER, ((ReadableMap) launchTarget(opened)).getString("path"));
        assertEquals("/notificacoes-operacoes", ((ReadableMap) launchTarget(tap(summary.contentIntent))).getString("path"));

        // Sending the delete intent only queues a broadcast; idle() lets it run before the summary
        // count and the stored items are checked.
        one.deleteIntent.send();
        idle();
        assertEquals("1 avisos de operações", text(shown(null, 2002)));
        // The stored items are keyed by event id, so after E1 is dismissed only the E2 entry is
        // left.
        JSONObject items = new JSONObject(app.getSharedPreferences("operation-notifications", 0).getString("items", "{}"));
        assertEquals(1, items.length());
        assertTrue(items.has(E2));

        // Dismissing the summary is expected to clear the remaining child as well as itself.
        shown(null, 2002).deleteIntent.send();
        idle();
        assertNull(shown("wcpa-operation-" + E2, 2));
        assertNull(shown(null, 2002));
        // The event stays seen: a repeated push shows nothing.
        operation(E1, "Pagamento recebido");
        assertNull(shown("wcpa-operation-" + E1, 2));
    }

    @Test
    public void pushesNotForThisDeviceShowNothing() {
        // Each push differs from a valid one in a single way: a recipientHash is set, the eventId
        // is not in UUID form, or a story's expires equals its timestamp instead of lying ahead of
        // the clock.
        push("kind", "operation", "eventId", E1, "orderId", ORDER, "title", "x", "recipientHash", "AAAA");
        push("kind", "operation", "eventId", "not-a-uuid", "orderId", ORDER, "title", "x");
        push("kind", "story", "postId", POST, "title", "x", "timestamp", "1700000000000", "id", "7", "expires", "1700000000000");
        assertEquals(0, manager.getActiveNotifications().length);
        // No server request either, so the dropped story never reaches its follow-up fetch.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void logoutWipesOperationsAndSocial() throws Exception {
        operation(E1, "Pagamento recebido");
        push("kind", "post", "postId", POST, "title", "Ana publicou", "body", "Veja");
        openApp();
        // The clearSession call must finish with no error code, and it must remove both the
        // operation and the post notifications.
        assertNull(call(module()::clearSession).code);
        assertEquals(0, manager.getActiveNotifications().length);
        // Signed in again, the same event is shown anew: its "seen" mark went with the session.
        signIn(S);
        operation(E1, "Pagamento recebido");
        assertNotNull(shown("wcpa-operation-" + E1, 2));
    }

    @Test
    public void socialPushOpensPost() throws Exception {
        push("kind", "post", "postId", POST, "title", "Ana publicou", "body", "Veja", "timestamp", "1700000000000");
        // A post notification uses id 3 and the tag "connect-social:post:" followed by the post
        // id.
        Notification post = shown("connect-social:post:" + POST, 3);
        assertEquals("Ana publicou", title(post));
        assertEquals("/social?post=" + POST, ((ReadableMap) launchTarget(tap(post.contentIntent))).getString("path"));
    }

    @Test
    public void storyFollowUpIsClaimedOnce() throws Exception {
        // One hour (3600000 ms) past the current clock, so these stories are not dropped the way
        // the fixed expiry in pushesNotForThisDeviceShowNothing is.
        String expires = String.valueOf(System.currentTimeMillis() + 3600000);
        // The follow-up content comes from the server, so the shown titles are the server's, not
        // the "Status" sent in the push.
        server.stories.put(POST, new JSONObject().put("title", "Ana postou um status").put("body", "Novo status"));
        server.stories.put(POST2, new JSONObject().put("title", "Bia postou um status").put("body", "Outro"));
        // POST is pushed twice and POST2 once, making the second POST push a duplicate.
        for (String post : new String[] {POST, POST, POST2}) {
            push("kind", "story", "postId", post, "title", "Status", "body", "", "timestamp", "1700000000000", "id", "7", "expires", expires);
        }
        // The follow-up fetch runs asynchronously, so the test waits until the second story's
        // title appears before reading either notification.
        waitFor(() -> "Bia postou um status".equals(title(shown("connect-social:story:" + POST2, 3))));
        assertEquals("Ana postou um status", title(shown("connect-social:story:" + POST, 3)));
        // The repeated push claimed nothing: one follow-up request for each story.
        assertEquals(2, server.requests.stream().filter(r -> r.endsWith("/api/native-push/story")).count());
        assertEquals("/conversas?socialStories=1&status=" + POST,
                ((ReadableMap) launchTarget(tap(shown("connect-social:story:" + POST, 3).contentIntent))).getString("path"));
    }
}
