/*
 * Tests the notification actions (reply, mark as read, dismiss, mute) and clearSession. Each
 * action is fired by sending its PendingIntent. NotificationActionReceiver then does network work
 * on its executor, so send waits for that executor and idles the looper before any check. Every
 * action carries the generation of the notification it came from, so actions from a notification
 * that has since been replaced do nothing.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import standin.Device;
import standin.StandInServer;

public class NotificationActionTest extends PushTestBase {
    /**
     * Sub text shown on the conversation when a reply was not confirmed by the server.
     */
    static final String ERROR = "Não recebemos a confirmação. Tente novamente ou abra a conversa.";

    /** Sends the PendingIntent as the system does and waits for the receiver's background work. */
    private void send(PendingIntent intent, Intent fillIn) throws Exception {
        // The fill-in intent is merged into the PendingIntent, which is how reply text arrives. A
        // no-op task is submitted to the receiver's executor and awaited for up to 10 s, then the
        // looper is idled again to run what that work posted back.
        intent.send(app, 0, fillIn);
        idle();
        NotificationActionReceiver.executor.submit(() -> {}).get(10, TimeUnit.SECONDS);
        idle();
    }

    private void reply(Notification notification, String text) throws Exception {
        Notification.Action action = action(notification, "Responder");
        send(action.actionIntent, Device.reply(action, text));
    }

    private boolean requested(String path) {
        // The request list is read under the server's lock because executor threads add to it
        // while the test reads.
        synchronized (server) {
            return server.requests.contains("service.example" + path);
        }
    }

    @Test
    public void replyFromNotificationIsSentAndShown() throws Exception {
        message(CONV, "101", "Oi, tudo bem?");
        reply(shown(CONV, 1), "Tudo ótimo");
        // The reply is stored on the server as the user's own message. It is then appended to the
        // notification with a null sender person, which MessagingStyle renders as the style's
        // user.
        StandInServer.Message sent = server.conversations.get(CONV).get(0);
        assertTrue(sent.self);
        assertEquals("Tudo ótimo", sent.text);
        Notification shown = shown(CONV, 1);
        Notification.MessagingStyle.Message last = messages(shown).get(1);
        assertEquals("Tudo ótimo", last.getText().toString());
        assertNull(last.getSenderPerson());
        assertEquals("Você", ((Notification.MessagingStyle) Notification.Builder.recoverBuilder(app, shown).getStyle()).getUser().getName().toString());
        // The updated notification alerts only once, stays up after the reply, clears its sub
        // text, and the summary switches to the replies-sent text.
        assertTrue((shown.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        assertEquals(0, shown.flags & Notification.FLAG_AUTO_CANCEL);
        assertNull(subText(shown));
        assertEquals("Respostas enviadas", summary());
    }

    @Test
    public void unconfirmedReplyShowsErrorAndRetryKeepsClientId() throws Exception {
        message(CONV, "101", "Oi, tudo bem?");
        // With no accepted tokens the send is unconfirmed. The error sub text is shown, the reply
        // is not appended, and its client id is kept under CONV + ":id".
        server.tokens.clear();
        reply(shown(CONV, 1), "Tudo ótimo");
        assertEquals(ERROR, subText(shown(CONV, 1)));
        assertEquals(1, messages(shown(CONV, 1)).size());
        SharedPreferences replies = app.getSharedPreferences("notification-replies", 0);
        String clientId = replies.getString(CONV + ":id", null);
        assertNotNull(clientId);

        server.tokens.add(SESSION);
        reply(shown(CONV, 1), "Tudo ótimo");
        // The retry reuses the stored client id, and success removes it along with the error text.
        assertEquals(clientId, server.conversations.get(CONV).get(0).clientId);
        assertNull(subText(shown(CONV, 1)));
        assertFalse(replies.contains(CONV + ":id"));
    }

    @Test
    public void markReadTellsServerAndClears() throws Exception {
        // The message is registered on the server first, so the read request has something to
        // mark.
        server.receive(CONV, 101, "Ana", "Oi, tudo bem?");
        message(CONV, "101", "Oi, tudo bem?");
        send(action(shown(CONV, 1), "Marcar como lida").actionIntent, null);
        assertTrue(requested("/api/direct-chat/read"));
        assertTrue(server.find(CONV, 101).read);
        assertNull(shown(CONV, 1));
        assertNull(shown(null, 1001));
        assertNull(room(CONV));
    }

    @Test
    public void communityReadReportsSeenIds() throws Exception {
        server.receive("community", 301, "Bia", "Bom dia");
        // With no conversation and a null group, the push lands in the "community" room, is styled
        // as a group conversation, and is marked read through the seen endpoint.
        message(null, "301", "Bom dia", "sender", "Bia", "title", "Comunidade", "group", null);
        Notification shown = shown("community", 1);
        assertTrue(((Notification.MessagingStyle) Notification.Builder.recoverBuilder(app, shown).getStyle()).isGroupConversation());
        send(action(shown, "Marcar como lida").actionIntent, null);
        assertTrue(requested("/api/message-tools/seen"));
        assertTrue(server.find("community", 301).read);
        assertNull(shown("community", 1));
    }

    @Test
    public void readKeepsUnreadMessagesAndOpenBubble() throws Exception {
        message(CONV, "101", "Oi");
        message(CONV, "102", "Vamos?");
        // Marking id 101 read removes that message and recounts. Only 102 remains, both counts
        // drop to 1, and the summary follows.
        BrasilMessagingService.markMessagesRead(app, 101, CONV);
        assertEquals(1, messages(shown(CONV, 1)).size());
        assertEquals("1 mensagem", subText(shown(CONV, 1)));
        assertEquals("1 mensagem de 1 conversa", summary());
        // activeConversations is shared with BubbleActivity and guarded by its class lock.
        // Clearing it in finally keeps the open bubble from leaking into other tests.
        synchronized (BubbleActivity.class) {
            BubbleActivity.activeConversations.put(CONV, 1);
        }
        try {
            BrasilMessagingService.markMessagesRead(app, 102, CONV);
        } finally {
            synchronized (BubbleActivity.class) {
                BubbleActivity.activeConversations.clear();
            }
        }
        // With the bubble open, reading 102 keeps the message on screen and suppresses the
        // notification, and the summary switches to the bubble text.
        assertEquals("Vamos?", messages(shown(CONV, 1)).get(0).getText().toString());
        assertTrue(shown(CONV, 1).getBubbleMetadata().isNotificationSuppressed());
        assertEquals("Conversas em balão", summary());
    }

    @Test
    public void dismissRemovesRoomAndMuteSilencesEightHours() throws Exception {
        message(CONV, "101", "Oi");
        message("b0b-7", "201", "Olá");
        // Dismissing one conversation deletes its room and recounts the summary from the other
        // one.
        send(shown(CONV, 1).deleteIntent, null);
        assertNull(shown(CONV, 1));
        assertNull(room(CONV));
        assertEquals("1 mensagem de 1 conversa", summary());

        long before = System.currentTimeMillis();
        send(action(shown("b0b-7", 1), "Silenciar 8 h").actionIntent, null);
        long until = app.getSharedPreferences("notification-muted", 0).getLong("b0b-7", 0);
        // The mute lasts 8 h (28,800,000 ms) from the moment the action ran, so the value is
        // checked against the times taken before and after.
        assertTrue(until >= before + 28_800_000L && until <= System.currentTimeMillis() + 28_800_000L);
        assertEquals(0, manager.getActiveNotifications().length);
        message("b0b-7", "202", "Oi?");
        assertNull(shown("b0b-7", 1));
        message(CONV, "103", "Oi");
        assertNotNull(shown(CONV, 1));
        // Moving the mute end to 1 ms in the past lifts it, and the next message shows again.
        app.getSharedPreferences("notification-muted", 0).edit().putLong("b0b-7", System.currentTimeMillis() - 1).commit();
        message("b0b-7", "203", "Oi?");
        assertNotNull(shown("b0b-7", 1));
    }

    @Test
    public void actionsOfAnOlderGenerationDoNothing() throws Exception {
        message(CONV, "101", "Oi");
        Notification old = shown(CONV, 1);
        // Cancelling and receiving a new message gives the room a new generation. The old
        // notification's delete, mute, read and reply intents still carry the old one, so none has
        // any effect.
        manager.cancel(CONV, 1);
        message(CONV, "102", "Ainda aí?");
        send(old.deleteIntent, null);
        send(action(old, "Silenciar 8 h").actionIntent, null);
        send(action(old, "Marcar como lida").actionIntent, null);
        reply(old, "Tudo ótimo");
        assertNotNull(shown(CONV, 1));
        assertFalse(app.getSharedPreferences("notification-muted", 0).contains(CONV));
        assertFalse(requested("/api/direct-chat/read"));
        assertFalse(requested("/api/direct-chat/send"));
        assertEquals(1, room(CONV).getJSONArray("unreadIds").length());
    }

    @Test
    public void clearSessionRemovesEveryNotificationShortcutAndRoom() throws Exception {
        message(CONV, "101", "Oi");
        message("b0b-7", "201", "Olá");
        assertEquals(2, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        openApp();
        // clearSession must resolve without a code and remove every notification, dynamic
        // shortcut, stored room and the stored shortcut list.
        Result result = call(module()::clearSession);
        assertTrue(result.settled);
        assertNull(result.code);
        assertEquals(0, manager.getActiveNotifications().length);
        assertEquals(0, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        assertTrue(BrasilMessagingService.loadRooms(app).length() == 0);
        assertFalse(app.getSharedPreferences("conversation-notifications", 0).contains("shortcuts"));
    }
}
