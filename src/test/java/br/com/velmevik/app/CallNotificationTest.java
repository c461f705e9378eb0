/*
 * Tests for the incoming-call flow, fed by call pushes that push(state, timestamp) builds. Each
 * test delivers one or more pushes, then checks three things: the notifications tagged with the
 * call id (41 while ringing, 42 for a missed call), the expiry alarm, and the call record that
 * CallNotifier keeps. The timestamp orders server states, so a push older than the recorded state
 * is ignored. Before each test, signIn signs in and grants full-screen intents, so the ringing
 * notification can carry IncomingCallActivity as its full-screen intent.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.facebook.react.bridge.ReadableMap;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import standin.Device;
import unnamed.CallNotifier;

/** Incoming calls: ringing, expiry, decline/accept, server states and the caller's avatar. */
public class CallNotificationTest extends AppTestBase {
    /**
     * CALL is both the callId sent in every push and the notification tag that shown(id) looks up.
     * CONV is the conversation the decline is reported against.
     */
    private static final String CALL = "0f0e0d0c-1111-4222-8333-944455556666";
    private static final String CONV = "a1b2c3d4-0000-4000-8000-00000000000a";

    @Before
    public void signIn() {
        signIn("tok");
        Device.grantFullScreenIntents();
    }

    /** Delivers a call push as the Firebase stand-in does. */
    private void push(String state, long timestamp, String... extra) {
        // The fixed fields come first and any extra key, value pairs are appended after them. This
        // lets a test add recipientHash or expires without rebuilding the whole push. The
        // timestamp travels as a decimal string.
        push(Stream.concat(Stream.of("kind", "call", "callId", CALL, "callState", state, "sender", "Ana", "conversation", CONV,
                "callKind", "video", "timestamp", String.valueOf(timestamp)), Stream.of(extra)).toArray(String[]::new));
    }

    private Notification shown(int id) {
        return shown(CALL, id);
    }

    private JSONObject record() {
        return CallNotifier.loadCallData(app, CALL);
    }

    @Test
    public void ringingPushPostsCallNotificationAndSchedulesExpiry() throws Exception {
        // The ring's timestamp is the reference for expiry. With timestamp now, the alarm and the
        // stored expires are both now + 45000 ms.
        long now = System.currentTimeMillis();
        push("ringing", now);
        Notification n = shown(41);
        assertNotNull(n);
        assertEquals("connect-incoming-calls-v1", n.getChannelId());
        assertEquals("Ana", title(n));
        assertEquals("Chamada de vídeo recebida", text(n));
        assertEquals(Notification.CallStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        // Both flags must be set: ongoing keeps the notification from being swiped away, and
        // insistent repeats the alert sound.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0 && (n.flags & Notification.FLAG_INSISTENT) != 0);
        assertEquals(IncomingCallActivity.class.getName(),
                shadowOf(n.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // The CallStyle template exposes its decline and answer PendingIntents as notification
        // extras. Decline goes to a broadcast receiver, while answer is identified only by its
        // action.
        PendingIntent decline = n.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent.class);
        PendingIntent answer = n.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent.class);
        assertEquals(CallActionReceiver.class.getName(), shadowOf(decline).getSavedIntent().getComponent().getClassName());
        assertEquals("connect-call-accept", shadowOf(answer).getSavedIntent().getAction());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(now + 45000, alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals("ringing", record().getString("callState"));
        assertEquals(now + 45000, record().getLong("expires"));
    }

    @Test
    public void expiryAlarmTurnsRingIntoMissedCallOnce() throws Exception {
        // The ring is dated 43 s in the past, so its expiry falls 2 s from now (−43000 + 45000).
        // The loop waits until the wall clock has passed the stored expiry, so the alarm handler
        // sees a ring that has really timed out.
        push("ringing", System.currentTimeMillis() - 43000);
        while (System.currentTimeMillis() <= record().getLong("expires")) Thread.sleep(20);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // ShadowAlarmManager only records alarms, so the test fires this one by sending its
        // PendingIntent itself. idle then runs the work that was queued on the main looper.
        alarms.getScheduledAlarms().get(0).operation.send();
        idle();
        assertNull(shown(41));
        Notification missed = shown(42);
        assertEquals("connect-missed-calls-v1", missed.getChannelId());
        assertEquals("Chamada de vídeo perdida", text(missed));
        assertEquals("Retornar chamada", missed.actions[0].title.toString());
        assertEquals("connect-call-callback", shadowOf(missed.actions[0].actionIntent).getSavedIntent().getAction());
        assertEquals("missed", record().getString("callState"));
        // Missed is shown once: the server's later "missed" push does not post it again.
        manager.cancel(CALL, 42);
        push("missed", System.currentTimeMillis());
        assertNull(shown(42));
    }

    @Test
    public void declineFromNotificationEndsCallAndTellsServer() throws Exception {
        push("ringing", System.currentTimeMillis());
        // Sending the decline PendingIntent is what the system does on a tap. The cancelled ring,
        // the "ended" state and the removed alarm are checked only after idle lets the receiver
        // run.
        shown(41).extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent.class).send();
        idle();
        assertNull(shown(41));
        assertEquals("ended", record().getString("callState"));
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        // The decline reaches the server off the main thread, so the test polls until the server
        // has recorded the call against CONV.
        waitFor(() -> server.declinedCalls.containsKey(CALL));
        assertEquals(CONV, server.declinedCalls.get(CALL));
    }

    @Test
    public void callScreenShowsCallerAndDeclines() throws Exception {
        push("ringing", System.currentTimeMillis());
        // The screen is built from the exact intent saved inside the full-screen PendingIntent, so
        // it gets the same extras the system would deliver.
        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class,
                shadowOf(shown(41).fullScreenIntent).getSavedIntent()).setup().get();
        View root = screen.findViewById(android.R.id.content);
        assertNotNull(find(root, "Ana"));
        // The decline button is found by its visible label and clicked. Afterwards the activity
        // must be finishing and the call marked ended, as with the notification action.
        find(root, "Recusar").performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertNull(shown(41));
        assertEquals("ended", record().getString("callState"));
    }

    @Test
    public void acceptOpensAppWithCallTargetAndBridgeRecordsAnswer() throws Exception {
        push("ringing", System.currentTimeMillis());
        // tap returns the intent that the answer PendingIntent would start. launchTarget reads the
        // call target it carries: callId plus callAction "accept".
        Intent started = tap(shown(41).extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, PendingIntent.class));
        assertEquals(NativeMainActivity.class.getName(), started.getComponent().getClassName());
        ReadableMap map = (ReadableMap) launchTarget(started);
        assertEquals(CALL, map.getString("callId"));
        assertEquals("accept", map.getString("callAction"));
        // finishCallNotification(CALL, true) is how JS confirms the answer. settled only proves
        // the promise was resolved or rejected. The record then holds "accepted" and answered =
        // true.
        assertTrue(call(r -> module().finishCallNotification(CALL, true, r)).settled);
        assertNull(shown(41));
        assertEquals("accepted", record().getString("callState"));
        assertTrue(record().getBoolean("answered"));
        // A later "missed" from the server shows nothing for an answered call.
        push("missed", System.currentTimeMillis());
        assertNull(shown(42));
    }

    @Test
    public void serverStatePushesUpdateOrClearNotifications() throws Exception {
        long t = System.currentTimeMillis();
        push("ringing", t);
        // Each push is one millisecond newer than the last, so none is treated as out of order.
        // "cancelled" during a ring replaces it with the missed notification, and "ended" then
        // clears that too.
        push("cancelled", t + 1);
        assertNull(shown(41));
        assertEquals("Chamada de vídeo perdida", text(shown(42)));
        push("ended", t + 2);
        assertNull(shown(42));
        assertEquals("ended", record().getString("callState"));
        // After the server said ended, a missed push shows nothing.
        push("missed", t + 3);
        assertNull(shown(42));
    }

    @Test
    public void outOfOrderAndForeignSessionPushesAreDropped() throws Exception {
        long t = System.currentTimeMillis();
        push("ringing", t);
        // t − 1000 is older than the ring's t, so this "ended" is dropped. The next push is newer
        // but carries another session's recipientHash, so it is dropped as well and the ring
        // survives both.
        push("ended", t - 1000);
        assertNotNull(shown(41));
        push("ended", t + 1, "recipientHash", hash("other"));
        assertNotNull(shown(41));
        assertEquals("ringing", record().getString("callState"));
    }

    @Test
    public void ringExpiryIsCappedAtSixtySeconds() throws Exception {
        long now = System.currentTimeMillis();
        // The push asks for expiry an hour ahead. The stored value is bounded on both sides
        // because the 60 s cap is measured when the push is handled, which lies between now and
        // the check. The alarm must use the same capped value.
        push("ringing", now, "expires", String.valueOf(now + 3600000));
        long expires = record().getLong("expires");
        assertTrue(expires >= now + 60000 && expires <= System.currentTimeMillis() + 60000);
        assertEquals(expires, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().get(0).getTriggerAtMs());
    }

    @Test
    public void ringingPushDoesNotReviveEndedCall() throws Exception {
        long t = System.currentTimeMillis();
        push("ringing", t);
        push("ended", t + 1);
        // Once the call is ended, a newer ringing push neither reposts 41 nor changes the recorded
        // state.
        push("ringing", t + 2);
        assertNull(shown(41));
        assertEquals("ended", record().getString("callState"));
    }

    @Test
    public void callerAvatarFromServerAppearsOnNotification() throws Exception {
        // A 64×64 image is encoded as a JPEG data URL and registered as the server's avatar for
        // CALL. The icon is added after the notification is first posted, so the test polls until
        // a large icon appears.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        String avatar = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg.toByteArray());
        server.callAvatars.put(CALL, avatar);
        push("ringing", System.currentTimeMillis());
        waitFor(() -> shown(41).getLargeIcon() != null);
        Notification n = shown(41);
        assertNotNull(n.getLargeIcon());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_CALL_PERSON, Person.class).getIcon());
        // The record keeps the data URL exactly as the server sent it.
        assertEquals(avatar, record().getString("avatar"));
    }

    /**
     * Depth-first search for the first TextView whose text has exactly these characters.
     * contentEquals compares the CharSequence content, so spans don't matter. Returns null when no
     * view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
