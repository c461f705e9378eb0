/*
 * Handles actions fired from conversation notifications. Reply and read are sent off the main
 * thread: goAsync holds the broadcast while a NotificationReplyTask runs on a single-thread
 * executor, and InFlight allows one such task per conversation at a time. Dismiss and mute act at
 * once under the BrasilMessagingService class lock, and only when the intent's generation matches
 * the stored room.
 */
package br.com.velmevik.app;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationHelper;
import unnamed.NotificationReplyTask;
import unnamed.ServiceApi;

/** Runs the actions of a conversation notification: reply, read, dismiss and mute. */
public class NotificationActionReceiver extends BroadcastReceiver {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final InFlight inFlight = new InFlight();
    /**
     * Eight hours: 8 × 60 × 60 × 1000 = 28,800,000 ms.
     */
    private static final long MUTE_MS = 8 * 60 * 60 * 1000L;

    /** Conversations with a reply or read still being sent. */
    public static final class InFlight {
        private final HashSet<String> busy = new HashSet<>();

        /**
         * Returns false when the conversation is already busy. The caller then drops the action
         * instead of queueing a second send.
         */
        public synchronized boolean acquire(String conversation) {
            return busy.add(conversation);
        }

        public synchronized void release(String conversation) {
            busy.remove(conversation);
        }
    }

    public static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        return ServiceApi.post(path, body);
    }

    public static void showReplyError(Context context, String conversation, String generation, String token,
            String message) {
        BrasilMessagingService.setReplyError(context, conversation, generation, token, message);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String conversation = intent.getStringExtra("conversation");
        String generation = intent.getStringExtra("generation");
        // Every action needs an action name, a conversation and a generation. An intent missing
        // any of them does nothing.
        if (action == null || conversation == null || generation == null) return;
        if ("reply".equals(action) || "read".equals(action)) {
            String text = "";
            if ("reply".equals(action)) {
                Bundle results = RemoteInput.getResultsFromIntent(intent);
                CharSequence reply = results == null ? null : results.getCharSequence("reply");
                // A reply of only whitespace trims to empty and is ignored, as is an intent with
                // no RemoteInput result.
                text = reply == null ? "" : reply.toString().trim();
                if (text.isEmpty()) return;
            }
            String token = NotificationHelper.readSessionValue(context);
            // Acquired before goAsync, so a rejected duplicate returns without holding the
            // broadcast open.
            if (!inFlight.acquire(conversation)) return;
            PendingResult pending = goAsync();
            // The application context is passed because the task runs after onReceive has
            // returned.
            executor.execute(new NotificationReplyTask(context.getApplicationContext(), conversation, generation, token,
                    action, text, intent.getLongExtra("lastId", 0), pending));
            return;
        }
        synchronized (BrasilMessagingService.class) {
            // Only the notification of the stored room's generation may dismiss or mute it.
            var room = BrasilMessagingService.loadRooms(context).optJSONObject(conversation);
            if (room == null || !generation.equals(room.optString("generation"))) return;
            if ("mute".equals(action)) {
                // Stores an expiry time of now plus eight hours, then falls through to dismiss the
                // room as dismiss does.
                context.getSharedPreferences("notification-muted", Context.MODE_PRIVATE).edit()
                        .putLong(conversation, System.currentTimeMillis() + MUTE_MS).apply();
            } else if (!"dismiss".equals(action)) {
                // Any other action is ignored, and the room stays shown.
                return;
            }
            BrasilMessagingService.dismissRoom(context, conversation);
        }
    }
}
