package br.com.velmevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;
import org.junit.Before;
import org.robolectric.Robolectric;
import standin.StandInServer;
import unnamed.PushMessage;

/** Signed-in app with notifications allowed, and the push that shows a voice message from Ana in "c1". */
abstract class VoiceTestBase extends AppTestBase {
    static final String TOKEN = "tok";

    @Before
    public void signIn() {
        app.getSharedPreferences("native-push", 0).edit().putBoolean("enabled", true).putString("session", TOKEN).commit();
        server.tokens.add(TOKEN);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The server stores Ana's voice message 55 and the push for it arrives. */
    StandInServer.Message pushVoiceMessage() throws Exception {
        StandInServer.Message message = server.receive("c1", 55, "Ana", "");
        message.mime = "audio/ogg";
        message.media = new byte[2048];
        Bundle data = new Bundle();
        data.putString("conversation", "c1");
        data.putString("id", "55");
        data.putString("sender", "Ana");
        data.putString("title", "Ana");
        data.putString("mediaMime", "audio/ogg");
        data.putString("recipientHash", Base64.encodeToString(
            MessageDigest.getInstance("SHA-256").digest(TOKEN.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP));
        Robolectric.buildService(BrasilMessagingService.class).create().get()
            .onMessageReceived(new PushMessage(data));
        idle();
        return message;
    }

    Notification shown(String tag, int id) {
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            if (n.getId() == id && Objects.equals(tag, n.getTag())) return n.getNotification();
        }
        return null;
    }

    static PendingIntent action(Notification notification, String title) {
        for (Notification.Action a : notification.actions) if (title.contentEquals(a.title)) return a.actionIntent;
        throw new AssertionError("no action " + title);
    }
}
