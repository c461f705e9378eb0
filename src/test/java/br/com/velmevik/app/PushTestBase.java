package br.com.velmevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import unnamed.NotificationHelper;
import unnamed.PushMessage;

/** A signed-in device with push enabled, and pushes delivered as the push client does. */
public abstract class PushTestBase extends AppTestBase {
    static final String SESSION = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQ";
    static final String CONV = "c0ffee-12";
    protected NotificationManager manager;
    private BrasilMessagingService service;

    @Before
    public void signIn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationHelper.saveSessionValue(app, SESSION);
        app.getSharedPreferences("native-push", 0).edit().putBoolean("enabled", true).commit();
        server.tokens.add(SESSION);
        manager = app.getSystemService(NotificationManager.class);
    }

    static String hash(String session) throws Exception {
        return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(session.getBytes(StandardCharsets.UTF_8)));
    }

    protected BrasilMessagingService service() {
        if (service == null) service = Robolectric.buildService(BrasilMessagingService.class).create().get();
        return service;
    }

    /** The push of push-core.md §1 for conversation/id/text; more = extra key, value pairs that replace or add. */
    protected void push(String conversation, String id, String text, String... more) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("kind", "message");
        extras.putString("conversation", conversation);
        extras.putString("id", id);
        extras.putString("message", text);
        extras.putString("title", "Ana");
        extras.putString("sender", "Ana");
        extras.putString("recipientHash", hash(SESSION));
        extras.putString("timestamp", "1734280000000");
        extras.putString("group", "false");
        extras.putString("google.message_id", "0:1");
        for (int i = 0; i < more.length; i += 2) extras.putString(more[i], more[i + 1]);
        service().onMessageReceived(new PushMessage(extras));
        idle();
    }

    protected Notification shown(String tag, int id) {
        for (StatusBarNotification item : manager.getActiveNotifications())
            if (Objects.equals(tag, item.getTag()) && item.getId() == id) return item.getNotification();
        return null;
    }

    protected List<Notification.MessagingStyle.Message> messages(Notification notification) {
        return ((Notification.MessagingStyle) Notification.Builder.recoverBuilder(app, notification).getStyle()).getMessages();
    }

    protected Notification.Action action(Notification notification, String title) {
        for (Notification.Action action : notification.actions) if (title.contentEquals(action.title)) return action;
        throw new AssertionError("no action " + title);
    }

    protected JSONObject room(String conversation) {
        return BrasilMessagingService.loadRooms(app).optJSONObject(conversation);
    }
}
