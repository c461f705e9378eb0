/*
 * Shows social push notifications and keeps them current. show checks a push (known kind,
 * well-formed post id, not expired) and posts it. schedule later fetches a story's text on one
 * background thread and replaces the same notification silently. Both paths meet in post, which
 * addresses the notification by tag and id, so a later post replaces an earlier one. Claims kept
 * in private preferences as "created:version" decide which push for a key is newest. clearAll
 * wipes notifications and claims under the same class lock the follow-up holds while it checks and
 * posts.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.service.notification.StatusBarNotification;

import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Social pushes (posts, stories ...): notification tag "connect-social:<kind>:<postId>", id 3. A story
 * push is claimed once per (created, version) and its follow-up fetches the story's text.
 */
public final class SocialNotifications {
    /**
     * Only these kinds pass isSocialKind; show drops a push of any other kind.
     */
    private static final Set<String> KINDS = new HashSet<>(Arrays.asList("story", "post", "comment", "reaction", "mention"));
    private static final String CHANNEL = "connect-social-v1";
    private static final String PREFS = "social-notifications";
    /**
     * Matches hyphenated 8-4-4-4-12 hex groups; String.matches needs the whole post id to match,
     * which also keeps colons out of the tag that schedule splits.
     */
    private static final String UUID = "[a-fA-F0-9]{8}(-[a-fA-F0-9]{4}){3}-[a-fA-F0-9]{12}";
    /**
     * A single thread, so story follow-ups run one after another in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SocialNotifications() {
    }

    public static boolean isSocialKind(String kind) {
        return kind != null && KINDS.contains(kind);
    }

    /**
     * Any unparsable value, null included, gives 0, which callers treat as absent: "abc" as
     * expires applies no expiry.
     */
    public static long parseNumber(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void show(Context context, Map<String, String> data) {
        String kind = data.get("kind");
        String postId = data.get("postId");
        // Checked before the post id is put into the tag and deep link, so a malformed id never
        // reaches the notification manager.
        if (!isSocialKind(kind) || postId == null || !postId.matches(UUID)) return;
        long expires = parseNumber(data.get("expires"));
        // An expired story is not shown
        if ("story".equals(kind) && expires > 0 && expires <= System.currentTimeMillis()) return;
        // A repeated story push (its claim already held) would put the push's title back over the follow-up's
        if ("story".equals(kind) && isClaimCurrent(context, "connect-social:story:" + postId,
                parseNumber(data.get("timestamp")), parseNumber(data.get("id")))) return;
        // Records the last display attempt: the shown time with displayError false on success,
        // only displayError true on failure.
        SharedPreferences diagnostics = context.getSharedPreferences("push-diagnostics", Context.MODE_PRIVATE);
        try {
            // A missing title or body falls back to the defaults given here; the timestamp becomes
            // the notification time.
            post(context, kind, postId, data.getOrDefault("title", "Connect"), data.getOrDefault("body", ""),
                    parseNumber(data.get("timestamp")), expires, null, false);
            diagnostics.edit().putLong("shown", System.currentTimeMillis()).putBoolean("displayError", false).apply();
        } catch (Exception error) {
            diagnostics.edit().putBoolean("displayError", true).apply();
        }
    }

    private static void post(Context context, String kind, String postId, String title, String body, long when,
            long expires, Bitmap largeIcon, boolean silent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Social", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationBuilder builder = new NotificationBuilder(context, CHANNEL);
        builder.notification.icon = R.drawable.ic_stat_connect;
        // A missing or zero timestamp leaves the builder's own time in place.
        if (when > 0) builder.notification.when = when;
        builder.contentTitle = NotificationBuilder.limitText(title);
        builder.contentText = NotificationBuilder.limitText(body);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.silent = silent;
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        // Expiry becomes a relative timeout: expires 60 000 ms ahead gives timeoutAfter ≈ 60 000.
        // A past or zero expiry sets none.
        if (expires > System.currentTimeMillis()) builder.timeoutAfter = expires - System.currentTimeMillis();
        // Request code 0 is shared, but the data URI differs per kind and post, so each post gets
        // its own pending intent, and FLAG_UPDATE_CURRENT refreshes the extras of a repeated one.
        builder.contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, NativeMainActivity.class)
                .setData(Uri.parse("cpa://social/" + kind + "/" + postId))
                .putExtra("socialKind", kind).putExtra("socialPostId", postId)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Same tag and id 3 for the same kind and post, so a repeat or the follow-up replaces the
        // earlier notification instead of adding one.
        manager.notify("connect-social:" + kind + ":" + postId, 3, builder.build());
    }

    /** Non-null only when (created, version) is newer than the pair stored for key, which it then replaces. */
    public static synchronized Object claim(Context context, String key, long created, long version) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as "0:0", so the first claim with created or version above zero
        // wins.
        String[] stored = prefs.getString(key, "0:0").split(":");
        long storedCreated = parseNumber(stored[0]);
        long storedVersion = stored.length > 1 ? parseNumber(stored[1]) : 0L;
        // Ordering is by created, then version: stored 100:2 rejects 100:2 and 99:9, and accepts
        // 100:3 and 101:0.
        if (created < storedCreated || created == storedCreated && version <= storedVersion) return null;
        // commit writes synchronously, so a following isClaimCurrent sees this pair at once.
        prefs.edit().putString(key, created + ":" + version).commit();
        return Boolean.TRUE;
    }

    private static synchronized boolean isClaimCurrent(Context context, String key, long created, long version) {
        // An absent key reads as "", which no pair equals, so nothing counts as current after
        // clearAll.
        return (created + ":" + version).equals(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, ""));
    }

    /**
     * The story follow-up: POSTs the payload and, while the session (port) and the claim are unchanged,
     * updates the story notification with the answer's title, body and avatar.
     */
    public static void schedule(Context context, String key, long created, long version, String port, String payload) {
        // The application context is kept, not the caller's, since the task may run after the
        // caller is gone.
        Context app = context.getApplicationContext();
        executor.execute(() -> {
            try {
                // The network call runs on the executor thread; any failure, bad JSON included, is
                // swallowed below and the notification stays as it was.
                JSONObject answer = ServiceApi.post(ServiceApi.STORY, new JSONObject(payload));
                String title = answer.optString("title");
                String[] parts = key.split(":");
                // An empty answer title, or a key that does not split into prefix, kind and post
                // id, leaves the notification unchanged.
                if (title.isEmpty() || parts.length != 3) return;
                // The class lock makes the checks and the post one step against clearAll and
                // claim, so a logout can't slip between them.
                synchronized (SocialNotifications.class) {
                    // Skips the update if the session value changed, a newer claim replaced this
                    // one, or native pushes were switched off since scheduling.
                    if (!port.equals(NotificationHelper.readSessionValue(app)) || !isClaimCurrent(app, key, created, version)
                            || !app.getSharedPreferences("native-push", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                        return;
                    }
                    // Posted silent so the update doesn't alert again; created becomes the shown
                    // time, and a missing expires (0) sets no timeout.
                    post(app, parts[1], parts[2], title, answer.optString("body"), created, answer.optLong("expires"),
                            AvatarLoader.decodeScaledJpeg(192, answer.optString("avatar")), true);
                }
            } catch (Exception ignored) {
            }
        });
    }

    /** Logout: removes the social notifications and forgets every claim, so pending follow-ups show nothing. */
    public static synchronized void clearAll(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Only notifications whose tag has the social prefix are cancelled; the app's other
        // notifications stay.
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            if (active.getTag() != null && active.getTag().startsWith("connect-social:")) manager.cancel(active.getTag(), active.getId());
        }
        // Clearing claims makes isClaimCurrent false for every key, so queued follow-ups return
        // without posting.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
