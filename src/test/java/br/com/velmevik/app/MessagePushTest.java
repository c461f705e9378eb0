/*
 * Tests how message pushes become conversation notifications. There is one notification per
 * conversation, tagged with its id and numbered 1, plus a group summary with id 1001. Each
 * conversation's unread messages are kept in a stored room that carries a generation, which
 * changes when the notification was removed elsewhere. The tests also cover recipient and enable
 * checks, id validation, history limits, and the long-lived shortcut and bubble each conversation
 * gets.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MessagePushTest extends PushTestBase {

    @Test
    public void messagePushShowsConversationAndSummary() throws Exception {
        message(CONV, "101", "Oi, tudo bem?");
        Notification shown = shown(CONV, 1);
        assertEquals("connect-messages-v2", shown.getChannelId());
        assertEquals("cpa-conversations", shown.getGroup());
        assertEquals("Ana", title(shown));
        assertEquals("1 mensagem", subText(shown));
        // The count appears both as the sub text and as the notification number. The four actions
        // appear in this order, and "Responder" collects its text under the remote-input key
        // "reply".
        assertEquals(1, shown.number);
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : shown.actions) titles.add(action.title.toString());
        assertEquals(List.of("Responder", "Responder por áudio", "Marcar como lida", "Silenciar 8 h"), titles);
        assertEquals("reply", action(shown, "Responder").getRemoteInputs()[0].getResultKey());
        Notification.MessagingStyle.Message first = messages(shown).get(0);
        assertEquals("Oi, tudo bem?", first.getText().toString());
        assertEquals("Ana", first.getSenderPerson().getName().toString());
        assertEquals(1734280000000L, first.getTimestamp());
        // The summary is untagged with id 1001. Its text lines pair sender and message.
        Notification summary = shown(null, 1001);
        assertEquals("1 mensagem de 1 conversa", summary());
        assertEquals("Ana: Oi, tudo bem?", summary.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)[0].toString());
        assertTrue(app.getSharedPreferences("push-diagnostics", 0).getLong("shown", 0) > 0);

        // A second id appends to the same notification, and both counts move to 2.
        message(CONV, "102", "Vamos?");
        shown = shown(CONV, 1);
        assertEquals(2, messages(shown).size());
        assertEquals("Vamos?", messages(shown).get(1).getText().toString());
        assertEquals("2 mensagens", subText(shown));
        assertEquals("2 mensagens de 1 conversa", summary());

        // A repeated id changes nothing. The notification is not reposted (same object), and
        // unreadIds still holds two ids.
        message(CONV, "102", "Vamos?");
        assertSame(shown, shown(CONV, 1));
        assertEquals(2, room(CONV).getJSONArray("unreadIds").length());
    }

    @Test
    public void pushNeedsMatchingRecipientAndEnabledPush() throws Exception {
        // A recipientHash for another session is dropped, and so is a push without one. With push
        // disabled the message is dropped too and no room is stored, but "received" is still
        // counted.
        message(CONV, "101", "Oi", "recipientHash", hash(SESSION.replace('a', 'b')));
        assertEquals(0, manager.getActiveNotifications().length);
        message(CONV, "101", "Oi", "recipientHash", null);
        assertEquals(0, manager.getActiveNotifications().length);
        app.getSharedPreferences("native-push", 0).edit().putBoolean("enabled", false).commit();
        message(CONV, "101", "Oi");
        assertEquals(0, manager.getActiveNotifications().length);
        assertNull(room(CONV));
        assertTrue(app.getSharedPreferences("push-diagnostics", 0).getLong("received", 0) > 0);
    }

    @Test
    public void invalidIdsShowNothing() throws Exception {
        SharedPreferences diagnostics = app.getSharedPreferences("push-diagnostics", 0);
        // Ids 0 and −4 are dropped quietly. "10x" cannot be parsed and sets displayError. A
        // conversation id containing '/' is also rejected.
        message(CONV, "0", "Oi");
        message(CONV, "-4", "Oi");
        assertFalse(diagnostics.getBoolean("displayError", false));
        message(CONV, "10x", "Oi");
        assertTrue(diagnostics.getBoolean("displayError", false));
        message("bad/conversation", "101", "Oi");
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void onlyTheLastMessagesAreKeptAndShown() throws Exception {
        // After 26 messages the room keeps the last 25 (ids 2 to 26). The notification shows only
        // the last 10 (m17 to m26).
        for (int id = 1; id <= 26; id++) message(CONV, String.valueOf(id), "m" + id);
        assertEquals(25, room(CONV).getJSONArray("messages").length());
        List<Notification.MessagingStyle.Message> shown = messages(shown(CONV, 1));
        assertEquals(10, shown.size());
        assertEquals("m17", shown.get(0).getText().toString());
        assertEquals("m26", shown.get(9).getText().toString());
    }

    @Test
    public void conversationClosedElsewhereStartsOver() throws Exception {
        message(CONV, "101", "Oi");
        String generation = room(CONV).getString("generation");
        // The notification is cancelled as if dismissed outside the app. The next message sees it
        // missing, starts a new generation and counts from 1 again.
        manager.cancel(CONV, 1);
        message(CONV, "102", "Ainda aí?");
        assertNotEquals(generation, room(CONV).getString("generation"));
        assertEquals(1, messages(shown(CONV, 1)).size());
        assertEquals("1 mensagem", subText(shown(CONV, 1)));
    }

    @Test
    public void conversationGetsLongLivedShortcutAndBubble() throws Exception {
        message(CONV, "101", "Oi");
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        // The shortcut id is "wcpa-" plus the conversation id. The same id links the notification
        // and its bubble metadata.
        assertEquals("wcpa-" + CONV, shortcut.getId());
        assertTrue(shortcut.isLongLived());
        assertTrue(shortcut.getCategories().contains("br.com.velmevik.CONVERSATION"));
        assertEquals("cpa://bubble/" + CONV, shortcut.getIntent().getDataString());
        assertEquals(BubbleActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        Notification shown = shown(CONV, 1);
        assertEquals("wcpa-" + CONV, shown.getShortcutId());
        Notification.BubbleMetadata bubble = shown.getBubbleMetadata();
        assertNotNull(bubble);
        assertEquals("wcpa-" + CONV, bubble.getShortcutId());
        assertEquals(640, bubble.getDesiredHeight());
        assertFalse(bubble.isNotificationSuppressed());
        // The stored artwork key includes the conversation title, so a rename produces a different
        // key, as the next test checks.
        assertEquals("connect-v10:Ana:0", app.getSharedPreferences("conversation-notifications", 0).getString("wcpa-" + CONV + ":artwork", ""));
    }

    @Test
    public void renamedConversationUpdatesItsShortcut() throws Exception {
        message(CONV, "101", "Oi");
        // A new title updates the existing shortcut rather than adding a second one, and the
        // bubble is kept.
        message(CONV, "102", "Oi de novo", "title", "Ana Paula");
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("Ana Paula", shortcuts.get(0).getShortLabel().toString());
        assertEquals("connect-v10:Ana Paula:0", app.getSharedPreferences("conversation-notifications", 0).getString("wcpa-" + CONV + ":artwork", ""));
        assertNotNull(shown(CONV, 1).getBubbleMetadata());
    }

    @Test
    public void newPushTokenReachesStatus() throws Exception {
        // The token is received before the app is opened. status reports it afterwards, so it must
        // have been stored rather than only sent to a live bridge.
        service().onNewToken("tok-1");
        openApp();
        assertEquals("tok-1", ((com.facebook.react.bridge.ReadableMap) call(module()::status).value).getString("pushToken"));
    }
}
