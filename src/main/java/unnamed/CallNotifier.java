/*
 * Keeps state for incoming call pushes in private preferences, stored as JSON text under each call
 * id, and turns that state into a ringing notification, a missed-call notification or a
 * cancellation. handleIncomingPush merges each push with the stored record and rejects stale or
 * out-of-order updates. It then rings, cancels or records a miss, and a ring schedules its end
 * through both a main-thread handler and an alarm. Avatar fetches run on a two-thread pool, and
 * updateCallerAvatar stores an avatar and rebuilds the live notification with it. Ringing
 * notifications use id 41 and missed ones id 42, both tagged with the call id, and
 * package-restricted broadcasts announce each change.
 */
package unnamed;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import androidx.core.graphics.drawable.IconCompat;

import br.com.velmevik.app.CallActionReceiver;
import br.com.velmevik.app.IncomingCallActivity;
import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.NotificationAudioService;
import br.com.velmevik.app.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CallNotifier {

    /**
     * Preferences file holding one JSON record per call id; cancelAllCalls clears all of it at
     * once.
     */
    private static final String PREFS = "native-calls";
    private static final String INCOMING_CHANNEL = "connect-incoming-calls-v1";
    private static final String MISSED_CHANNEL = "connect-missed-calls-v1";
    private static final String CALL_ACTION = "br.com.velmevik.app.CALL_CHANGED";
    /**
     * Ring window used when a push gives no expiry: 45 seconds after the call timestamp.
     */
    private static final long DEFAULT_RING_TTL_MS = 45000;
    /**
     * Upper bound on a ring: the stored expiry is at most 60 seconds after the push is handled.
     */
    private static final long MAX_RING_TTL_MS = 60000;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Expiry runnable posted to mainHandler for each call id, kept so a later schedule or cancel
     * can remove it.
     */
    public static final HashMap<String, Runnable> pendingRunnables = new HashMap<>();
    /**
     * Call ids whose avatar fetch has been started; adding an id already present fails, and that
     * skips a second fetch.
     */
    public static final HashSet<String> activeCallIds = new HashSet<>();
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Accepts only the 8-4-4-4-12 hexadecimal group form, in either letter case. matches requires
     * the whole string to fit the pattern, and null is rejected.
     */
    public static boolean isValidCallId(final String value) {
        return value != null
            && value.matches("(?i)[a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12}");
    }

    public static void handleIncomingPush(final Context context, final Map data, final boolean foreground) {
        final String callId = (String) data.get("callId");
        if (!isValidCallId(callId) || !canNotify(context)) return;
        // Background pushes must be addressed to the current session: recipientHash has to equal
        // the hash of the stored session token, and with no session nothing is shown.
        if (!foreground) {
            final String recipientHash = (String) data.get("recipientHash");
            final String sessionHash = getSessionHash(context);
            if (sessionHash.isEmpty() || !sessionHash.equals(recipientHash)) return;
        }

        ContentQuery.ensureChannels(context);

        try {
            // A missing or unreadable record loads as an empty object, so every opt lookup below
            // falls back to its default; any failure inside this try is swallowed.
            final JSONObject previous = loadCallData(context, callId);
            final JSONObject next = new JSONObject();
            for (final Object item : data.entrySet()) {
                final Map.Entry entry = (Map.Entry) item;
                next.put((String) entry.getKey(), entry.getValue());
            }

            String callState = next.optString("callState", "ringing");
            // Foreground pushes keep the stored timestamp if there is one, and background pushes
            // start from now. A numeric timestamp field in the push overrides both; a non-numeric
            // one is ignored.
            long timestamp = foreground ? previous.optLong("timestamp", System.currentTimeMillis()) : System.currentTimeMillis();
            try {
                if (next.has("timestamp")) {
                    timestamp = Long.parseLong(next.optString("timestamp"));
                }
            } catch (Exception ignored) {}
            // Background pushes older than the last server update are stale and are dropped. With
            // no record, serverTimestamp reads 0, so any push passes.
            if (!foreground && timestamp < previous.optLong("serverTimestamp")) return;

            // A miss or cancel is ignored once the call was answered, or once the server already
            // reported it accepted, declined or ended.
            if ("missed".equals(callState) || "cancelled".equals(callState)) {
                String serverState = previous.optString("serverState");
                boolean shouldMiss = !previous.optBoolean("answered")
                    && !Arrays.asList("accepted", "declined", "ended").contains(serverState);
                if (!shouldMiss) return;
            }
            // A ringing push cannot revive a call whose stored state has moved on; an absent
            // stored state counts as ringing here.
            if ("ringing".equals(callState)
                && !previous.optString("callState", "ringing").equals("ringing")) {
                return;
            }

            next.put("callState", callState);
            next.put("timestamp", timestamp);
            next.put("sessionHash", getSessionHash(context));
            next.put("answered", previous.optBoolean("answered"));
            // Only background pushes advance serverState and serverTimestamp; foreground pushes
            // carry the stored values forward.
            next.put("serverState", foreground ? previous.optString("serverState") : callState);
            next.put("serverTimestamp", foreground ? previous.optLong("serverTimestamp") : timestamp);
            next.put("missedShown", previous.optBoolean("missedShown"));
            // Any avatar sent in the push is dropped. The stored avatar is kept only when it
            // belongs to the same session hash.
            next.remove("avatar");
            if (next.optString("sessionHash").equals(previous.optString("sessionHash"))) {
                next.put("avatar", previous.optString("avatar"));
            }
            // Empty fields are filled from the stored record first, then from fixed defaults.
            if (next.optString("sender").isEmpty()) {
                next.put("sender", previous.optString("sender", "Membro"));
            }
            if (next.optString("conversation").isEmpty()) {
                next.put("conversation", previous.optString("conversation"));
            }
            if (next.optString("callApi").isEmpty()) {
                next.put("callApi", previous.optString("callApi", "call-rooms"));
            }
            if (next.optString("callKind").isEmpty()) {
                // When the kind is absent it is inferred from the title text, otherwise taken from
                // the stored kind, otherwise voice.
                next.put("callKind", next.optString("title").contains("vídeo") ? "video"
                    : previous.optString("callKind", "voice"));
            }
            // Example: timestamp T gives an expiry of T+45000. A push expiry of now+120000 is cut
            // to now+60000 by the cap below, and an old timestamp can give an expiry that has
            // already passed.
            long backgroundExpires = timestamp + DEFAULT_RING_TTL_MS;
            try {
                if (next.has("expires")) {
                    backgroundExpires = Long.parseLong(next.optString("expires"));
                }
            } catch (Exception ignored) {}
            long expires = Math.min(backgroundExpires, System.currentTimeMillis() + MAX_RING_TTL_MS);
            next.put("expires", expires);
            // The merged record is saved before any notification work, because buildCallerPerson
            // and buildActivityIntent read their fields back from preferences.
            getCallPrefs(context).edit().putString(callId, next.toString()).apply();
            pruneOldCalls(context);

            if ("ringing".equals(callState)) {
                NotificationAudioService.stopPlayback(context);
            }

            if (!"ringing".equals(callState)) {
                // Any non-ringing state ends the ring: the notification, alarm and handler
                // runnable are removed, and a change broadcast is sent.
                cancelCall(context, callId);
                if ("accepted".equals(callState) || "declined".equals(callState) || "ended".equals(callState)) {
                    // Final states also clear this call's missed-call notification.
                    context.getSystemService(NotificationManager.class).cancel(callId, 42);
                }
                if ("missed".equals(callState) || "cancelled".equals(callState)) {
                    String serverState = previous.optString("serverState");
                    boolean shouldMiss = !previous.optBoolean("answered")
                        && !Arrays.asList("accepted", "declined", "ended").contains(serverState);
                    if (shouldMiss) showMissedCallNotification(context, callId, next);
                }
                return;
            }
            // A ringing push whose window has already closed becomes a missed call instead of
            // ringing.
            if (expires <= System.currentTimeMillis()) {
                showMissedCallNotification(context, callId, next);
                return;
            }
            // Only the first ringing push for a call posts the notification; repeated pushes with
            // a stored state just update the record.
            if (!previous.optString("callState").isEmpty()) return;

            NotificationBuilder notification = new NotificationBuilder(context, INCOMING_CHANNEL);
            Notification template = notification.notification;
            template.icon = R.drawable.ic_message;
            notification.contentTitle = NotificationBuilder.limitText(next.optString("sender", "Membro"));
            notification.contentText = NotificationBuilder.limitText("video".equals(next.optString("callKind")) ? "Chamada de vídeo recebida" : "Chamada de voz recebida");
            notification.category = Notification.CATEGORY_CALL;
            notification.priority = Notification.PRIORITY_MAX;
            notification.visibility = Notification.VISIBILITY_PUBLIC;
            // Marked ongoing and not auto-cancelled, so tapping the notification does not remove
            // it.
            notification.setFlag(Notification.FLAG_ONGOING_EVENT, true);
            notification.setFlag(Notification.FLAG_AUTO_CANCEL, false);
            // In the foreground the notification is posted silently.
            notification.silent = foreground;
            template.when = timestamp;
            // Remaining ring time, at least 1 ms, so an expiry just passed never gives 0.
            notification.timeoutAfter = Math.max(1, expires - System.currentTimeMillis());
            notification.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            notification.contentIntent = buildFullScreenIntent(context, callId);
            notification.color = 0xFF4F8CFF;

            CallPerson caller = buildCallerPerson(context, callId, next);
            PendingIntent declineIntent = buildActionIntent(context, callId, "decline");
            // Accept opens the app activity directly, while decline goes to the broadcast
            // receiver.
            PendingIntent acceptIntent = PendingIntent.getActivity(context, 0, buildActivityIntent(context, callId, "accept"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            IncomingCallStyle style = IncomingCallStyle.forIncomingCall(caller, declineIntent, acceptIntent);
            style.video = "video".equals(next.optString("callKind"));
            notification.setStyle(style);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // The full-screen intent is attached only below API 34, or when full-screen use is
            // still permitted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || manager.canUseFullScreenIntent()) {
                notification.fullScreenIntent = buildFullScreenIntent(context, callId);
                notification.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
            }
            Notification built = notification.build();
            // Insistent is set on the built notification so its sound repeats until the
            // notification is handled.
            built.flags |= Notification.FLAG_INSISTENT;
            manager.notify(callId, 41, built);
            // Expiry is scheduled after posting, so the ring ends at the stored expires time even
            // if no further push arrives.
            scheduleExpiry(context, expires, callId);
            // The fetch gets the application context and the current session token, and runs on
            // the pool after this method returns.
            fetchCallerAvatar(context.getApplicationContext(), callId, next.optString("conversation"), NotificationHelper.readSessionValue(context));
        } catch (Exception ignored) {}
    }

    public static synchronized void fetchCallerAvatar(final Context context, final String callId, final String conversation, final String token) {
        // Runs only for a conversation id in call-id form, a non-empty token and a call id not yet
        // in activeCallIds. The add is itself the duplicate check, so an earlier failed condition
        // leaves the id unrecorded.
        if (!isValidCallId(conversation) || token.isEmpty() || !activeCallIds.add(callId)) return;

        executor.execute(new DispatchRunnable2(token, (Object) conversation, callId, context, 0));
    }

    public static synchronized void updateCallerAvatar(final Context context, final String callId, final String token, final String avatar) {
        // A token that no longer matches the stored session discards the avatar.
        if (!token.equals(NotificationHelper.readSessionValue(context)) || !canNotify(context)) return;

        JSONObject data = loadCallData(context, callId);
        String state = data.optString("callState");
        // Because && binds before ||, this returns when the state is neither ringing nor missed,
        // or when the record belongs to another session.
        if (!"ringing".equals(state) && !"missed".equals(state)
            || !data.optString("sessionHash").equals(getSessionHash(context))) {
            return;
        }

        // An avatar that fails to decode is neither stored nor shown.
        Bitmap largeIcon = AvatarLoader.decodeScaledJpeg(192, avatar);
        if (largeIcon == null) return;

        try {
            // The avatar is saved before the rebuild because buildCallerPerson reads it back from
            // preferences, not from data.
            data.put("avatar", avatar);
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(callId, data.toString()).apply();
        } catch (JSONException ignored) { return; }

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Ringing records update notification 41, and missed records update notification 42.
        int id = "ringing".equals(state) ? 41 : 42;
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            // Only the live notification with this tag and id is rebuilt. If none is showing, only
            // the stored record and the broadcast change.
            if (callId.equals(active.getTag()) && active.getId() == id) {
                Notification previous = active.getNotification();
                NotificationBuilder notification = new NotificationBuilder(context, previous);
                notification.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
                notification.setLargeIcon(largeIcon);
                // The call style is rebuilt so the caller icon carries the new avatar; the missed
                // notification is re-posted silently instead.
                if (id == 41) {
                    PendingIntent declineIntent = buildActionIntent(context, callId, "decline");
                    PendingIntent acceptIntent = PendingIntent.getActivity(context, 0, buildActivityIntent(context, callId, "accept"),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    IncomingCallStyle style = IncomingCallStyle.forIncomingCall(buildCallerPerson(context, callId, data), declineIntent, acceptIntent);
                    style.video = "video".equals(data.optString("callKind"));
                    notification.setStyle(style);
                } else {
                    notification.silent = true;
                }
                Notification built = notification.build();
                // Only the insistent bit is copied from the posted notification, since
                // handleIncomingPush adds it outside the builder.
                built.flags |= previous.flags & Notification.FLAG_INSISTENT;
                manager.notify(callId, id, built);
                break;
            }
        }
        // The broadcast is limited to this package and marks the change with photo set to true.
        context.sendBroadcast(new Intent(CALL_ACTION).setPackage(context.getPackageName()).putExtra("callId", callId).putExtra("photo", true));
    }

    /**
     * Invalid ids and calls with no record are ignored. answered is sticky: once true, it stays
     * true even when a later call ends the call.
     */
    public static synchronized void answerOrEndCall(final Context context, final String callId, final boolean accepted) {
        if (!isValidCallId(callId)) return;
        JSONObject data = loadCallData(context, callId);
        if (data.length() == 0) return;

        try {
            data.put("callState", accepted ? "accepted" : "ended");
            data.put("answered", accepted || data.optBoolean("answered"));
            getCallPrefs(context).edit().putString(callId, data.toString()).apply();
        } catch (Exception ignored) {}

        // Cancelling runs even if saving failed.
        cancelCall(context, callId);
    }

    /**
     * Needs no stored record. The alarm is matched by rebuilding the expire PendingIntent, whose
     * action and call-specific data equal those of the scheduled one.
     */
    public static void cancelCall(final Context context, final String callId) {
        context.getSystemService(NotificationManager.class).cancel(callId, 41);
        context.getSystemService(AlarmManager.class).cancel(buildActionIntent(context, callId, "expire"));
        // The in-process timer is found by call id, so it stops together with the alarm.
        Runnable runnable = pendingRunnables.remove(callId);
        if (runnable != null) mainHandler.removeCallbacks(runnable);
        context.sendBroadcast(new Intent(CALL_ACTION).setPackage(context.getPackageName()).putExtra("callId", callId));
    }

    public static synchronized void cancelAllCalls(final Context context) {
        // Keys that are not call ids are skipped here but are still removed by the clear below.
        for (String callId : getCallPrefs(context).getAll().keySet()) {
            if (!isValidCallId(callId)) continue;
            cancelCall(context, callId);
            context.getSystemService(NotificationManager.class).cancel(callId, 42);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Both the handler and the alarm can reach this method. Once a miss is shown the stored state
     * is missed, so a second arrival does nothing.
     */
    public static synchronized void expireRingingCall(final Context context, final String callId) {
        JSONObject data = loadCallData(context, callId);
        // Acts only while the record is still ringing and its expiry has passed; an early arrival
        // leaves the call ringing.
        if ("ringing".equals(data.optString("callState"))
            && data.optLong("expires") <= System.currentTimeMillis()) {
            cancelCall(context, callId);
            // A miss is shown only when notifications are allowed and the record belongs to the
            // current session.
            if (canNotify(context)
                && data.optString("sessionHash").equals(getSessionHash(context))) {
                showMissedCallNotification(context, callId, data);
            }
        }
    }

    public static SharedPreferences getCallPrefs(final Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void pruneOldCalls(final Context context) {
        if (getCallPrefs(context).getAll().size() < 100) return;

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // The cutoff is 24 hours back (86,400,000 ms, which fits in an int). Records without a
        // timestamp read as 0 and are removed.
        long cutoff = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        for (String callId : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().keySet()) {
            JSONObject data = loadCallData(context, callId);
            if (data.optLong("timestamp") < cutoff) editor.remove(callId);
        }
        editor.apply();
    }

    public static JSONObject loadCallData(final Context context, final String callId) {
        try {
            // A missing key parses as {}, and a corrupt value also gives an empty object, so
            // callers check length or opt defaults instead of catching.
            return new JSONObject(getCallPrefs(context).getString(callId, "{}"));
        } catch (Exception error) { return new JSONObject(); }
    }

    public static boolean canNotify(final Context context) {
        // Requires all of these: push enabled in the native-push preferences, a stored session
        // token, the notification permission on API 33 and up, and notifications enabled for the
        // app.
        return context.getSharedPreferences("native-push", Context.MODE_PRIVATE).getBoolean("enabled", false)
            && !NotificationHelper.readSessionValue(context).isEmpty()
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            && context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static void scheduleExpiry(final Context context, final long expires, final String callId) {
        Context appContext = context.getApplicationContext();
        ExpiryTask next = new ExpiryTask(0, appContext, callId);
        // A task already posted for the same call is removed, so only the newest expiry runs
        // in-process.
        Runnable previous = pendingRunnables.put(callId, next);
        if (previous != null) mainHandler.removeCallbacks(previous);
        // The handler covers the running process and the alarm covers wake-ups allowed while idle.
        // Both use the same expires time, and the handler delay is at least 1 ms.
        mainHandler.postDelayed(next, Math.max(1, expires - System.currentTimeMillis()));
        appContext.getSystemService(AlarmManager.class).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expires, buildActionIntent(appContext, callId, "expire"));
    }

    public static void showMissedCallNotification(final Context context, final String callId, final JSONObject data) {
        // Each call gets at most one missed notification. missedShown is saved before posting, so
        // later paths see it even if posting fails.
        if (data.optBoolean("missedShown")) return;

        try {
            // put returns the same object, so the caller's record is updated in place as well.
            JSONObject updated = data.put("callState", "missed").put("missedShown", true);
            getCallPrefs(context).edit().putString(callId, updated.toString()).apply();
            NotificationBuilder notification = new NotificationBuilder(context, MISSED_CHANNEL);
            Notification template = notification.notification;
            template.icon = R.drawable.ic_message;
            notification.contentTitle = NotificationBuilder.limitText(data.optString("sender", "Membro"));
            notification.contentText = NotificationBuilder.limitText("video".equals(data.optString("callKind")) ? "Chamada de vídeo perdida" : "Chamada perdida");
            notification.category = Notification.CATEGORY_MISSED_CALL;
            notification.priority = Notification.PRIORITY_HIGH;
            notification.visibility = Notification.VISIBILITY_PRIVATE;
            notification.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            notification.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
            // Shows the stored call time when there is one, otherwise now.
            template.when = data.optLong("timestamp", System.currentTimeMillis());
            notification.contentIntent = PendingIntent.getActivity(context, 0, buildActivityIntent(context, callId, "history"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            notification.addAction(0, "Retornar chamada", PendingIntent.getActivity(context, 0, buildActivityIntent(context, callId, "callback"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            Bitmap avatar = AvatarLoader.decodeScaledJpeg(192, data.optString("avatar"));
            if (avatar != null) notification.setLargeIcon(avatar);
            context.getSystemService(NotificationManager.class).notify(callId, 42, notification.build());
            // With no usable stored avatar a fetch is started, subject to the once-per-call check
            // in fetchCallerAvatar.
            if (avatar == null) {
                fetchCallerAvatar(context.getApplicationContext(), callId, data.optString("conversation"), NotificationHelper.readSessionValue(context));
            }
        } catch (Exception ignored) {}
    }

    public static CallPerson buildCallerPerson(final Context context, final String callId, final JSONObject data) {
        String name = data.optString("sender", "Membro");
        // The name comes from the given record, but the avatar is reread from preferences, so it
        // reflects the latest saved avatar; with no avatar there is no icon.
        Bitmap bitmap = AvatarLoader.decodeJpegDataUri(loadCallData(context, callId).optString("avatar"));
        IconCompat icon = bitmap == null ? null : IconCompat.createWithBitmap(bitmap);
        CallPerson person = new CallPerson();
        person.name = name;
        person.icon = icon;
        person.uri = null;
        person.key = callId;
        person.bot = false;
        person.important = true;
        return person;
    }

    public static PendingIntent buildFullScreenIntent(final Context context, final String callId) {
        // The call id in the data URI keeps each call's PendingIntent distinct even though all
        // share request code 0. FLAG_UPDATE_CURRENT then only refreshes extras for the same call.
        Intent intent = new Intent(context, IncomingCallActivity.class)
            .setData(Uri.parse("connect://call/" + callId + "/screen"))
            .putExtra("callId", callId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static Intent buildActivityIntent(final Context context, final String callId, final String action) {
        // The conversation extra comes from the stored record, so the record must be saved before
        // this intent is built.
        JSONObject data = loadCallData(context, callId);
        Intent intent = new Intent(context, NativeMainActivity.class)
            .setAction("connect-call-" + action)
            .setData(Uri.parse("connect://call/" + callId + "/" + action))
            .putExtra("callId", callId)
            .putExtra("callAction", action)
            .putExtra("conversation", data.optString("conversation"))
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
        return intent;
    }

    /**
     * The same call id and action always rebuild an equal PendingIntent, which is how cancelCall
     * finds the expire alarm.
     */
    public static PendingIntent buildActionIntent(final Context context, final String callId, final String action) {
        Intent intent = new Intent(context, CallActionReceiver.class)
            .setAction(action)
            .setData(Uri.parse("connect://call/" + callId + "/" + action))
            .putExtra("callId", callId);
        return PendingIntent.getBroadcast(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static String getSessionHash(final Context context) {
        try {
            String token = NotificationHelper.readSessionValue(context);
            if (token.isEmpty()) return "";
            // SHA-256 gives 32 bytes, so the result is 44 base64 characters without line breaks.
            // Empty means no session or a hashing failure.
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception error) { return ""; }
    }
}
