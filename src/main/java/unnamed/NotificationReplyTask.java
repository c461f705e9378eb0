/*
 * Runs one notification action off the receiver's thread: it either marks messages read or sends a
 * typed reply. Both paths check isReplyAllowed first, then check again under a lock on the
 * messaging service class before changing local data, so an account or session change during the
 * request blocks local updates. The read path posts seen ids for the community room, or a
 * last-read id for a direct chat, to the server and then marks messages read locally. The reply
 * path saves the text and a client id in shared preferences before posting, stores the confirmed
 * message locally, then clears the saved pair. On every path the conversation's in-flight slot is
 * released and the pending broadcast is finished.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.NotificationActionReceiver;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationReplyTask implements Runnable {
    public final Context context;
    public final String conversationId;
    public final String accountId;
    public final String token;
    public final String action;
    public final String replyText;
    public final long messageId;
    public final BroadcastReceiver.PendingResult pendingResult;

    public NotificationReplyTask(Context context, String conversationId, String accountId, String token, String action, String replyText, long messageId, BroadcastReceiver.PendingResult pendingResult) {
        this.context = context;
        this.conversationId = conversationId;
        this.accountId = accountId;
        this.token = token;
        this.action = action;
        this.replyText = replyText;
        this.messageId = messageId;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        try {
            // Returning here still runs the finally block, so the in-flight slot and the broadcast
            // are still released.
            if (!BrasilMessagingService.isReplyAllowed(context, conversationId, accountId, token)) {
                return;
            }
            // The literal id "community" marks the shared room, whose endpoints take message ids
            // instead of a conversation id.
            boolean isCommunity = "community".equals(conversationId);
            // Any action other than "reply" is handled as mark-as-read.
            if (!"reply".equals(action)) {
                if (isCommunity) {
                    JSONArray seenIds = new JSONArray();
                    // Rooms are read under the same class lock that the code below holds for local
                    // writes.
                    synchronized (BrasilMessagingService.class) {
                        JSONObject room = BrasilMessagingService.loadRooms(context).optJSONObject(conversationId);
                        if (room != null) {
                            JSONArray messages = room.getJSONArray("messages");
                            for (int i = 0; i < messages.length(); i++) {
                                JSONObject message = messages.getJSONObject(i);
                                long id = message.getLong("id");
                                // Keeps ids up to the notified message and skips the user's own;
                                // for example, messageId 12 with ids 10, 11 (self), 12 and 13
                                // gives [10, 12].
                                if (id <= messageId && !message.optBoolean("self")) {
                                    seenIds.put(id);
                                }
                            }
                        }
                    }
                    // Nothing is posted when no matching stored messages exist.
                    if (seenIds.length() > 0) {
                        NotificationActionReceiver.post("/api/message-tools/seen", new JSONObject()
                            .put("token", token)
                            .put("scope", "community")
                            .put("ids", seenIds));
                    }
                } else {
                    // Direct chats send only the highest read id instead of an id list.
                    NotificationActionReceiver.post("/api/direct-chat/read", new JSONObject()
                        .put("token", token)
                        .put("conversationId", conversationId)
                        .put("lastMessageId", messageId));
                }
                synchronized (BrasilMessagingService.class) {
                    // This check is repeated after the network call because the session or account
                    // may have changed while the call ran.
                    if (BrasilMessagingService.isReplyAllowed(context, conversationId, accountId, token)) {
                        BrasilMessagingService.markMessagesRead(context, messageId, conversationId);
                    }
                }
            } else {
                SharedPreferences sharedPreferences = context.getSharedPreferences("notification-replies", Context.MODE_PRIVATE);
                // A new client id, replaced below when the same text is being retried.
                String id = UUID.randomUUID().toString();
                synchronized (BrasilMessagingService.class) {
                    if (!BrasilMessagingService.isReplyAllowed(context, conversationId, accountId, token)) {
                        return;
                    }
                    // Reuse the stored client id when the same text is retried, so the server can deduplicate it
                    if (replyText.equals(sharedPreferences.getString(conversationId.concat(":text"), ""))) {
                        id = sharedPreferences.getString(conversationId.concat(":id"), id);
                    }
                    // commit writes synchronously, so the client id is saved before sending; if
                    // the write fails, nothing is sent and the catch block reports an error.
                    if (!sharedPreferences.edit().putString(conversationId.concat(":text"), replyText).putString(conversationId.concat(":id"), id).commit()) {
                        throw new IOException("Não foi possível guardar a resposta. Abra a conversa.");
                    }
                }
                JSONObject request = new JSONObject()
                    .put("token", token)
                    .put("code", "text")
                    .put("text", replyText)
                    .put("clientId", id);
                if (!isCommunity) {
                    request.put("conversationId", conversationId);
                }
                JSONObject response = NotificationActionReceiver.post(isCommunity ? "/api/chat-access/send" : "/api/direct-chat/send", request);
                // A missing sent flag or an id below 1 counts as unconfirmed; the saved pair is
                // kept, so a retry with the same text reuses the client id.
                if (!response.optBoolean("sent") || response.optLong("id") < 1) {
                    throw new IOException("Envio não confirmado. Tente a mesma resposta novamente.");
                }
                synchronized (BrasilMessagingService.class) {
                    // If the session token changed during the send, nothing is written locally and
                    // the saved pair stays in place.
                    if (!token.equals(NotificationHelper.readSessionValue(context))) {
                        return;
                    }
                    if (BrasilMessagingService.isReplyAllowed(context, conversationId, accountId, token)) {
                        // Stores the reply locally with both the server id and the client id,
                        // linked to the notified message.
                        BrasilMessagingService.appendSelfReply(context, conversationId, accountId, token, messageId, response.getLong("id"), replyText, id);
                    }
                    // Clears the pair only if it still holds this id, because a newer reply to the
                    // same conversation may have overwritten it.
                    if (id.equals(sharedPreferences.getString(conversationId.concat(":id"), ""))) {
                        sharedPreferences.edit().remove(conversationId.concat(":text")).remove(conversationId.concat(":id")).apply();
                    }
                }
            }
        } catch (Exception unused) {
            // Any failure, including JSON errors and the IOExceptions above, is reported through
            // showReplyError instead of being propagated.
            NotificationActionReceiver.showReplyError(context, conversationId, accountId, token, "Não recebemos a confirmação. Tente novamente ou abra a conversa.");
        } finally {
            NotificationActionReceiver.inFlight.release(conversationId);
            // Completes the asynchronous broadcast; because this runs in finally, it happens after
            // every outcome.
            pendingResult.finish();
        }
    }
}
