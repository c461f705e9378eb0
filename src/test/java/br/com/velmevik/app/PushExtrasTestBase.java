package br.com.velmevik.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.robolectric.Robolectric;
import unnamed.NotificationHelper;
import unnamed.PushMessage;

/** A signed-in session with native push on, pushes as the push client delivers them, and waits. */
abstract class PushExtrasTestBase extends AppTestBase {
    static final String S = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJ0123456";
    static final String HASH = "IeThmbsK3EjPh47vIASAjzqgd6UVkkjokbmHy1+gHBw=";
    static final String CONV = "3f2504e0-4f89-11d3-9a0c-0305e82c3301";
    NotificationManager nm;

    @Before
    public void signIn() {
        NotificationHelper.saveSessionValue(app, S);
        app.getSharedPreferences("native-push", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        server.tokens.add(S);
        nm = app.getSystemService(NotificationManager.class);
    }

    /** Delivers data as a push; "recipientHash" is added. */
    void push(String... keyValues) {
        Bundle extras = new Bundle();
        extras.putString("recipientHash", HASH);
        for (int i = 0; i < keyValues.length; i += 2) extras.putString(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(BrasilMessagingService.class).create().get().onMessageReceived(new PushMessage(extras));
        idle();
    }

    Notification shown(String tag, int id) {
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() == id && (tag == null ? n.getTag() == null : tag.equals(n.getTag()))) return n.getNotification();
        }
        return null;
    }

    static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Sends the PendingIntent as the system does and returns the activity it started. */
    Intent tap(android.app.PendingIntent intent) throws Exception {
        intent.send();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The launch target the JS side reads after the app opened with intent. */
    Object launchTarget(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(NativeMainActivity.class, intent).setup();
        idle();
        Result result = new Result();
        module().getLaunchTarget(result);
        return result.await().value;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
