/*
 * Robolectric tests of what the application does on start, what opening the main activity sets up,
 * how back is handled on different Android versions and how a notification tap reaches a running
 * app. The tests use AppTestBase's app, activity and helpers, and restart reruns
 * Application.onCreate against preferences and static state that each test prepares first. Tests
 * that change shared statics restore them in finally blocks.
 */
package br.com.velmevik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.LifecycleState;
import com.livekit.reactnative.LiveKitReactNative;
import com.livekit.reactnative.audio.AudioType;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import unnamed.CallNotifier;
import unnamed.ConnectionConfigurer;
import unnamed.ConnectivityCallback;
import unnamed.LifecycleListenerRegistry;
import unnamed.ReactReleaseConfig;
import unnamed.ReleaseTrack;
import unnamed.ScreenShareSettings;

/** Application start, opening the app, back press and a notification tap while open. */
public class AppStartTest extends AppTestBase {
    /**
     * Fixed UUID strings used as keys in the "native-calls" preferences; OLD and DUE differ only
     * in their second group.
     */
    private static final String OLD = "0f0e0d0c-1111-4222-8333-944455556666";
    private static final String DUE = "0f0e0d0c-2222-4222-8333-944455556666";
    private static final String CONV = "a1b2c3d4-0000-4000-8000-00000000000a";

    /** Runs the application's start again, as a new process would, and waits for the push setup. */
    private void restart() throws Exception {
        app.onCreate();
        // Submits an empty task to ConnectionConfigurer.executor and waits for it; get throws
        // TimeoutException, failing the test, if the task has not run within 5 seconds.
        ConnectionConfigurer.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();
    }

    /**
     * Builds the JSON of one stored call whose sessionHash is derived from the given token through
     * AppTestBase's hash; the tests pass the same token they gave to signIn.
     */
    private static String call(String state, long expires, String token) throws Exception {
        return new JSONObject().put("callState", state).put("expires", expires).put("sessionHash", hash(token))
                .put("sender", "Ana").put("conversation", CONV).put("timestamp", 1).toString();
    }

    @Test
    public void startRunsEveryStep() throws Exception {
        signIn("tok");
        long now = System.currentTimeMillis();
        // Three calls: OLD expired a second ago, DUE expires in 30 seconds, and the third is
        // accepted with expires 0.
        app.getSharedPreferences("native-calls", Context.MODE_PRIVATE).edit()
                .putString(OLD, call("ringing", now - 1000, "tok"))
                .putString(DUE, call("ringing", now + 30000, "tok"))
                .putString("a1b2c3d4-0000-4000-8000-0000000000ff", call("accepted", 0, "tok")).commit();
        // A notification with id 7301 on the playback channel, so the test can check that start
        // removes it.
        manager.notify(7301, new Notification.Builder(app, "connect-audio-playback-v1")
                .setSmallIcon(R.drawable.ic_notification).build());
        // A leftover cache file of the kind that start is expected to delete.
        File stale = new File(app.getCacheDir(), "notification-voice-1.audio");
        assertTrue(stale.createNewFile());
        // Static state set to values that start must overwrite: no audio service instance, the
        // canary release level, a LiveKit setup with null, and no configured ConnectionConfigurer
        // app.
        NotificationAudioService.instance = null;
        ReactReleaseConfig.releaseLevel = ReleaseTrack.CANARY;
        LiveKitReactNative.setup(app, null);
        ReflectionHelpers.setStaticField(ConnectionConfigurer.class, "app", null);

        restart();

        // Start resets the release level from CANARY to STABLE.
        assertEquals(ReleaseTrack.STABLE, ReactReleaseConfig.releaseLevel);
        // With no audio type in the meta-data, LiveKit ends up with communication audio.
        assertTrue(LiveKitReactNative.getAudioType() instanceof AudioType.CommunicationAudioType);
        assertEquals(1, LifecycleListenerRegistry.listeners.size());
        // Start cancels notification 7301 and deletes the stale file.
        assertNull(shown(null, 7301));
        assertFalse(stale.exists());
        // The expired call became a missed call; the one still ringing is re-armed.
        Notification missed = shown(OLD, 42);
        // The expired call is now a missed-call notification with tag OLD and id 42, and its
        // stored state is "missed".
        assertEquals("Chamada perdida", text(missed));
        assertEquals("missed", CallNotifier.loadCallData(app, OLD).getString("callState"));
        // The call that is still ringing shows nothing yet, but has a pending runnable and an
        // alarm at exactly now + 30000.
        assertNull(shown(DUE, 42));
        assertTrue(CallNotifier.pendingRunnables.containsKey(DUE));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.triggerAtTime == now + 30000));
        // The accepted call is not shown.
        assertNull(shown("a1b2c3d4-0000-4000-8000-0000000000ff", 42));
        // Start schedules the preview job and the periodic inspiration job, registers a
        // ConnectivityCallback and leaves ConnectionConfigurer ready.
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob(NotificationPreviewJob.JOB_ID));
        assertNotNull(jobs.getPendingJob(InspirationJob.PERIODIC_JOB_ID));
        assertTrue(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
                .stream().anyMatch(c -> c instanceof ConnectivityCallback));
        assertTrue(ConnectionConfigurer.isReady());
        // The screen receiver is live: an unlock with a due inspiration schedules its check.
        app.getSharedPreferences("daily-inspiration", Context.MODE_PRIVATE).edit().putBoolean("due", true).commit();
        // ACTION_USER_PRESENT signals an unlock; after idle, the one-off inspiration job must be
        // pending.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertNotNull(jobs.getPendingJob(InspirationJob.JOB_ID));
    }

    @Test
    public void startReadsAudioTypeAndPushConfigStrictly() throws Exception {
        // Edits the app's manifest meta-data through the shadow package manager; the next restart
        // reads these values.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // "media" selects media audio, and the screen-share flag set to true turns the service
        // setting on.
        meta.putString("io.livekit.reactnative.expo.ANDROID_AUDIO_TYPE", "media");
        meta.putBoolean("io.livekit.reactnative.expo.ENABLE_SCREEN_SHARE_SERVICE", true);
        // Set to false first, so a later true can only come from start reading the meta-data.
        ScreenShareSettings.getInstance().serviceEnabled = false;
        restart();
        assertTrue(LiveKitReactNative.getAudioType() instanceof AudioType.MediaAudioType);
        assertTrue(ScreenShareSettings.getInstance().serviceEnabled);
        // The match is case-sensitive; a config that does not parse leaves push unconfigured.
        meta.putString("io.livekit.reactnative.expo.ANDROID_AUDIO_TYPE", "Media");
        // "{" cannot be parsed as a push config.
        app.getSharedPreferences("native-push", Context.MODE_PRIVATE).edit().putString("config", "{").commit();
        // The configured app is saved and cleared so start has to configure again, then restored
        // in finally so later tests keep a configured ConnectionConfigurer.
        Object configured = ReflectionHelpers.getStaticField(ConnectionConfigurer.class, "app");
        ReflectionHelpers.setStaticField(ConnectionConfigurer.class, "app", null);
        try {
            restart();
            // "Media" does not match, so the default communication type stays and a warning is
            // logged under LiveKitExpoPlugin.
            assertTrue(LiveKitReactNative.getAudioType() instanceof AudioType.CommunicationAudioType);
            assertTrue(ShadowLog.getLogsForTag("LiveKitExpoPlugin").stream()
                    .anyMatch(l -> l.msg.startsWith("Unrecognized audio type \"Media\"")));
            // The unparsable config leaves ConnectionConfigurer not ready.
            assertFalse(ConnectionConfigurer.isReady());
        } finally {
            ReflectionHelpers.setStaticField(ConnectionConfigurer.class, "app", configured);
        }
    }

    @Test
    public void openingAppStartsReactModuleAndForwardsLifecycle() throws Exception {
        NativeMainActivity screen = openApp();
        // The theme is compared against its raw resource number.
        assertEquals(0x7f130007, (int) shadowOf(screen).callGetThemeResId());
        ConnectBridgeModule module = module();
        // The bridge module registers under the name "ConnectLegacy", and its React context
        // follows the activity: resumed, with this activity as current.
        assertEquals("ConnectLegacy", module.getName());
        ReactApplicationContext context = module.getReactApplicationContext();
        assertEquals(LifecycleState.RESUMED, context.getLifecycleState());
        assertSame(screen, context.getCurrentActivity());
        // A location request waits for its permission and a voice search for its result.
        Result location = new Result();
        // Both requests start and stay unsettled after idle.
        module.getCurrentLocation("lead", location);
        Result voice = new Result();
        module.recognizeDeviceSearchVoice(voice);
        idle();
        assertFalse(location.settled || voice.settled);
        // Pausing rejects the location request with E_LOCATION_BACKGROUND but leaves the voice
        // search open.
        activity.pause();
        assertEquals("E_LOCATION_BACKGROUND", location.await().code);
        assertFalse(voice.settled);
        // Stopping and destroying settles the voice search with an empty string and moves the
        // context back to BEFORE_CREATE with no current activity.
        activity.stop().destroy();
        assertEquals("", voice.await().value);
        assertEquals(LifecycleState.BEFORE_CREATE, context.getLifecycleState());
        assertNull(context.getCurrentActivity());
    }

    @Test
    public void backMovesTaskBackOnlyOnAndroid11AndOlder() {
        // On the default SDK, back finishes the activity.
        openApp().onBackPressed();
        assertTrue(activity.get().isFinishing());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test, so it is forced to 30 only inside this
        // try and restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            NativeMainActivity root = openApp();
            // On API 30, back at the task root moves the task to the back instead of finishing.
            root.onBackPressed();
            assertTrue(shadowOf(root).isTaskMovedToBack());
            assertFalse(root.isFinishing());
            NativeMainActivity inner = openApp();
            // An activity that is not the task root finishes on back, even on API 30.
            shadowOf(inner).setIsTaskRoot(false);
            inner.onBackPressed();
            assertTrue(inner.isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void notificationTapWhileOpenIsDeliveredOnce() throws Exception {
        openApp();
        Intent tap = new Intent(app, NativeMainActivity.class).setData(Uri.parse("cpa://open/" + CONV))
                .putExtra("conversation", CONV);
        // Delivered to the already running activity as a new intent.
        activity.newIntent(tap);
        idle();
        // The activity's intent is replaced by the tap.
        assertSame(tap, activity.get().getIntent());
        // The first getLaunchTarget returns the tapped conversation; the second still settles, but
        // with null, so the target is handed out only once.
        assertEquals(CONV, ((ReadableMap) call(module()::getLaunchTarget).value).getString("conversation"));
        Result second = call(module()::getLaunchTarget);
        assertTrue(second.settled);
        assertNull(second.value);
    }
}
