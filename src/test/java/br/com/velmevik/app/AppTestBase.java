/*
 * Boots the app through its own MainApplication and gives Robolectric tests helpers to drive it
 * the way Android, the push client and the JS side would. Each test starts in bootApp, which takes
 * the application Robolectric created, starts and resets StandInServer, and fetches the
 * NotificationManager. signIn stores the session that push later hashes into "recipientHash". Most
 * helpers idle the main looper after acting, so posted work has run before a test checks
 * notifications, started activities or settled calls. JS calls go through call, which hands the
 * module a Result and blocks until it settles.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.Device;
import standin.StandInServer;
import unnamed.NotificationHelper;
import unnamed.PushMessage;
import unnamed.ReactHost;

/** Boots the app as Android does (the manifest's MainApplication) with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainApplication app;
    protected StandInServer server;
    protected ActivityController<NativeMainActivity> activity;
    protected NotificationManager manager;
    /**
     * Set only by signIn and read by push; calling push first hashes null and fails with a
     * NullPointerException in getBytes.
     */
    protected String session;

    @Before
    public void bootApp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        // Runs on every boot, so each test begins from the server's reset state whatever start
        // returns.
        server.reset();
        manager = app.getSystemService(NotificationManager.class);
    }

    /** Signs in: notifications allowed, the session saved, native push on and the session known to the server. */
    protected void signIn(String session) {
        this.session = session;
        // The grant comes first so notifications posted during the test are not refused under the
        // runtime notification permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationHelper.saveSessionValue(app, session);
        // commit rather than apply writes the flag synchronously, so the very next push already
        // sees native push as enabled.
        app.getSharedPreferences("native-push", 0).edit().putBoolean("enabled", true).commit();
        server.tokens.add(session);
    }

    /** The Base64 SHA-256 of a session, as pushes carry it. */
    static String hash(String session) {
        try {
            // UTF-8 bytes go through SHA-256, giving 32 bytes, which padded standard Base64 turns
            // into 44 characters.
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(session.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide SHA-256, so reaching this means the test
            // environment itself is broken.
            throw new AssertionError(e);
        }
    }

    protected BrasilMessagingService service() {
        return Robolectric.buildService(BrasilMessagingService.class).create().get();
    }

    /** Delivers key, value pairs as the push client does, with the signed-in session's "recipientHash" unless given. */
    protected void push(String... keyValues) {
        Bundle extras = new Bundle();
        // Put before the caller's pairs, so passing a "recipientHash" pair overwrites the
        // signed-in value.
        extras.putString("recipientHash", hash(session));
        // Reads arguments two at a time, so push("a", "1", "b", "2") adds two extras; an odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) extras.putString(keyValues[i], keyValues[i + 1]);
        // A freshly created service handles each push, so no service state carries over between
        // deliveries.
        service().onMessageReceived(new PushMessage(extras));
        idle();
    }

    protected Notification shown(String tag, int id) {
        // Objects.equals lets a null tag match notifications posted without a tag; returns null
        // when nothing matches.
        for (StatusBarNotification item : manager.getActiveNotifications())
            if (Objects.equals(tag, item.getTag()) && item.getId() == id) return item.getNotification();
        return null;
    }

    static Notification.Action action(Notification notification, String title) {
        // contentEquals compares the titles' characters whatever CharSequence type holds them; a
        // missing title fails the test instead of returning null.
        for (Notification.Action action : notification.actions) if (title.contentEquals(action.title)) return action;
        throw new AssertionError("no action " + title);
    }

    static String title(Notification n) {
        // String.valueOf turns a missing title into the string "null" rather than null.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Sends the PendingIntent as the system does and returns the activity it started. */
    protected Intent tap(PendingIntent intent) throws PendingIntent.CanceledException {
        intent.send();
        idle();
        // Takes the next started activity off the shadow's queue, so a second call will not return
        // it again; null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the app with intent and returns the launch target the JS side reads. */
    protected Object launchTarget(Intent intent) throws InterruptedException {
        // setup drives the activity through create, start and resume; it is kept in activity so
        // tests can later pause it or deliver new intents.
        activity = Robolectric.buildActivity(NativeMainActivity.class, intent).setup();
        idle();
        return call(module()::getLaunchTarget).value;
    }

    /** Makes a JS call and waits until it settles (or about 5 s). */
    static Result call(Consumer<Result> method) throws InterruptedException {
        Result result = new Result();
        // The method may settle the result at once or later from another thread; await covers
        // both.
        method.accept(result);
        return result.await();
    }

    /** Polls for background work (about 5 s at most), idling the main looper meanwhile. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        Device.waitFor(condition);
    }

    /** Starts the job as the scheduler would and waits until it finishes; returns whether it asked for a retry. */
    static boolean runJob(Class<? extends JobService> type) throws InterruptedException {
        JobService job = Robolectric.buildService(type).create().get();
        // Both checks must pass before the reschedule flag is read, so a job that never finished
        // cannot pass as one that needs no retry.
        assertTrue(Device.startJob(job));
        assertTrue(shadowOf(job).getIsJobFinished());
        return shadowOf(job).getIsRescheduleNeeded();
    }

    /** Opens the app as the launcher does. */
    protected NativeMainActivity openApp() {
        activity = Robolectric.buildActivity(NativeMainActivity.class).setup();
        idle();
        return activity.get();
    }

    /** The "ConnectLegacy" module as the JS side reaches it. */
    protected ConnectBridgeModule module() {
        return (ConnectBridgeModule) ((ReactHost) app.reactHost.getValue()).getCurrentReactContext().getNativeModule("ConnectLegacy");
    }

    protected static void idle() {
        Device.idle();
    }

    /** A promise that records how the JS call ended. */
    protected static final class Result extends Device.Result {
        @Override
        public Result await() throws InterruptedException {
            // Returns this as the subclass so callers can read code and value directly on the
            // awaited result.
            super.await();
            return this;
        }
    }
}
