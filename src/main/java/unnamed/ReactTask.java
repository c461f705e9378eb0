/*
 * Runs one of many small deferred jobs, picked in run by the type code given at construction. Each
 * branch casts target to the class it expects, so pairing a code with the wrong target fails with
 * ClassCastException. Jobs range from sending WebRTC and Fabric mount notifications to stopping
 * idle timers, timing out location and future requests, updating process lifecycle and network
 * state, and starting a React app. Case 4 loads an emoji font on the current thread and reports
 * the result to the loader's callback. Any code without its own case is handled by the default
 * branch, which treats target as a BridgelessHost.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.media3.ui.PlayerView;

import br.com.velmevik.app.MainActivity;
import br.com.velmevik.app.NotificationAudioService;
import br.com.velmevik.app.NotificationVoiceReplyService;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.FabricUIManagerBinding;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.views.view.WindowUtilKt;

import java.net.HttpURLConnection;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeoutException;

import livekit.org.webrtc.VideoFrame;

import org.json.JSONArray;

public final class ReactTask implements Runnable {

    /**
     * Selects the branch in run; it is fixed once constructed.
     */
    public final int type;
    /**
     * The object the chosen branch acts on; its runtime class must match the branch.
     */
    public final Object target;

    /**
     * The int argument is ignored and the code is always 8, which stops idle timers in the
     * registry.
     */
    public ReactTask(TimerRegistry target, int ignored) {
        this.type = 8;
        this.target = target;
    }

    /**
     * The source argument is not stored; only type and target reach run.
     */
    public ReactTask(int type, Object source, Object target) {
        this.type = type;
        this.target = target;
    }

    public ReactTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * The callback is not stored; code 16 runs the query and hands its outcome to DispatchTask.
     */
    public ReactTask(PermissionRequest target, PermissionCallback callback) {
        this.type = 16;
        this.target = target;
    }

    /**
     * Fetches the emoji font, builds a typeface and reads the font file's metadata into a
     * ControllerStore, then hands it to the loader's callback under the loader's lock. A non-OK
     * result code, a missing typeface or file buffer, or any thrown error is reported through
     * onFailed instead. release is called after either outcome.
     */
    private void loadEmojiTypeface() {

        EmojiFontLoader fontLoader = (EmojiFontLoader) target;

        // If no callback is registered, nothing is fetched, since there would be nobody to tell.
        synchronized (fontLoader.lock) {
            if (fontLoader.callback == null) {
              return;
            }
        }

        try {
            FontInfo fontInfo = fontLoader.fetchFonts();

            int resultCode = fontInfo.resultCode;

            if (resultCode == 2) {
                synchronized (fontLoader.lock) {
                }
            }

            // Any non-zero code, including 2, ends here and is reported through onFailed by the
            // outer catch.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            ControllerStore singleEmojiCompat;

            try {
                // Every beginSection below is paired with an endSection on both the normal and the
                // throwing path, so trace sections stay balanced; an error inside a nested section
                // closes it and then the outer one.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");

                FontRequestSpec fontRequest = fontLoader.requestSpec;
                Context appContext = fontLoader.context;
                fontRequest.getClass();

                FontInfo[] fonts = {fontInfo};

                Trace.beginSection(StringUtils.tag("TypefaceCompat.createFromFontInfo"));

                Typeface typeface;
                try {
                    typeface = TypefaceCompatLoader.instance.createFromFontInfo(appContext, fonts, 0);
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }

                Trace.endSection();
                // The same font file is mapped into memory so its metadata can be read next to the
                // typeface.
                MappedByteBuffer fontBuffer = FileBufferLoader.load(fontInfo.path, fontLoader.context);

                if (fontBuffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");

                    singleEmojiCompat = new ControllerStore(typeface, NotificationHelper.readMetadata(fontBuffer));
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }

                Trace.endSection();
            } catch (Throwable th) {
                Trace.endSection();
                throw th;
            }

            Trace.endSection();

        synchronized (fontLoader.lock) {
            // The callback is read again under the lock, so one cleared after the first check gets
            // no result.
            LoadCallback callback = fontLoader.callback;
            if (callback != null) {
              callback.onLoaded(singleEmojiCompat);
            }
        }
            fontLoader.release();
        } catch (Throwable th) {
        synchronized (fontLoader.lock) {
            LoadCallback callback = fontLoader.callback;
            if (callback != null) {
              callback.onFailed(th);
            }
        }
            fontLoader.release();
        }
    }

    @Override
    public final void run() {

        int type = this.type;

        switch (type) {
            // Forwards a renegotiation request from one peer connection to the script side as an
            // event.
            case 22: {

                io.livekit.reactnative.webrtc.PeerConnectionObserver peerEntry =
                        (io.livekit.reactnative.webrtc.PeerConnectionObserver) this.target;

                WritableMap params = Arguments.createMap();
                // The connection id sent to the script side is the observer's id.
                params.putInt("pcId", peerEntry.id);
                peerEntry.webRTCModule.sendEvent("peerConnectionOnRenegotiationNeeded", params);

                return;
            }
            // Closes the HTTP connection held as target.
            case 10:
                ((HttpURLConnection) this.target).disconnect();
                return;
            case 21: {
                ScheduledTask runnable = (ScheduledTask) this.target;
                runnable.execute();
                return;
            }
            case 26: {
                // Runs the job on the current thread; after the priority change the thread stays
                // at background priority once the job returns.
                Runnable runnable = (Runnable) this.target;

                try {
                    // If setting the background priority fails, the job still runs.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable th) {
                }

                runnable.run();
                return;
            }
            case 4: {
                loadEmojiTypeface();
                return;
            }
            case 17: {
                FrameTask runnable = (FrameTask) this.target;
                runnable.runFrame();
                return;
            }
            case 13: {
                MainActivity activity = (MainActivity) this.target;
                // The pending reference is cleared first, so a later post can be scheduled whether
                // or not the WebView gets created.
                activity.pendingRunnable = null;

                // The WebView is only added while the activity is resumed and still alive, and
                // only when the guard is ready.
                if (activity.resumed && !activity.isFinishing() && !activity.isDestroyed()) {
                    LaunchGuard guard = activity.launchGuard;
                    if (guard.ready) {
                        // Consuming the flag makes this happen once per time the guard becomes
                        // ready.
                        guard.ready = false;

                        // An existing WebView is kept, so repeated runs never stack a second one.
                        if (activity.webView == null && !activity.isFinishing() && !activity.isDestroyed()) {
                            WebView webView = new WebView(activity);
                            activity.webView = webView;

                            FrameLayout.LayoutParams layoutParams =
                                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                            activity.addContentView(webView, layoutParams);
                        }
                    }
                }

                return;
            }
            case 14: {
                ServiceTask runnable = (ServiceTask) this.target;
                runnable.execute();
                return;
            }
            case 3: {
                FabricUIManager uiManager = (FabricUIManager) ((UIManagerHolder) target).owner;
                // Clears the scheduled flag so the next mount can schedule a new notification.
                FabricUIManager.setMountNotificationScheduled(uiManager, false);

                List startTags = FabricUIManager.getMountedSurfaceTags(uiManager);

                // The mounted tags are swapped for a fresh list before the checks below, so they
                // are dropped even when no binding exists or the manager is destroyed.
                List queue = new ArrayList();

                FabricUIManager.setMountedSurfaceTags(uiManager, queue);

                FabricUIManagerBinding binding = FabricUIManager.getBinding(uiManager);

                if (binding == null) {
                    return;
                }

                if (FabricUIManager.isDestroyed(uiManager)) {
                    return;
                }

                // Reports every surface tag collected since the previous run.
                for (Object tag : startTags) {
                    binding.reportMount((Integer) tag);
                }

                return;
            }
            case 25: {
                PlayerView playerView = (PlayerView) this.target;
                // Requests a redraw of the player view.
                playerView.invalidate();
                return;
            }
            case 1: {
                TouchTarget touchTarget = (TouchTarget) this.target;
                touchTarget.getClass();
                // Throws if called off the UI thread, so the ready flag is only ever set there.
                UiThreadUtil.assertOnUiThread();
                touchTarget.owner.ready = true;
                return;
            }
            case 24: {
                StartupTask startupTask = (StartupTask) this.target;
                startupTask.start();
                return;
            }
            case 2:
                TimerEventTask helper = (TimerEventTask) this.target;
                // The started flag makes the frame callback post happen once; it stays set even
                // when no choreographer exists, so the post is not tried again.
                if (!helper.started) {
                    helper.started = true;

                    Choreographer choreographer = Choreographer.instance;

                    if (choreographer != null) {
                        // The callback is registered in the timers-events queue of the shared
                        // choreographer.
                        choreographer.postFrameCallback(TimerEvent.TIMERS_EVENTS, helper.owner.frameCallback);
                    } else {
                        AppLog.warn("ReactChoreographer needs to be initialized.");
                    }
                }
                return;
            case 11: {
                Invokable invokable = (Invokable) this.target;
                invokable.invoke();
                return;
            }
            case 16: {
                // Collects every contactId returned by the filtered query and reports a status to
                // the UI thread: "granted" when the query completes, "denied" on SecurityException
                // and "unavailable" on any other RuntimeException.
                PermissionRequest tracker =
                        (PermissionRequest) this.target;

                JSONArray deniedArray = new JSONArray();

                String status = "granted";

                try {
                    ContentResolver resolver =
                            tracker.activity.getContentResolver();

                    Iterator iterator =
                            ContentQuery.query(resolver, new PermissionFilter())
                                    .iterator();

                    while (iterator.hasNext()) {
                        PermissionItem permission =
                                (PermissionItem) iterator.next();

                        deniedArray.put(permission.contactId);
                    }

                } catch (OperationCanceledException ignored) {
                    return;
                } catch (SecurityException ignored) {
                    status = "denied";
                } catch (RuntimeException ignored) {
                    status = "unavailable";
                }

                // The array may hold the ids read before an exception stopped the loop.
                tracker.activity.runOnUiThread(
                        new DispatchTask(tracker, null, status, deniedArray)
                );

                return;
            }
            case 15:
                // Starts the message queue thread loop, which uses the settable future given as
                // target.
                MessageQueueThreadImpl.Companion.runQueueThread((SimpleSettableFuture) this.target);
                return;
            case 0: {
                ExternalMessage message = (ExternalMessage) this.target;

                try {
                    synchronized (message) {
                    }

                    try {
                        // The handler receives the message's what code and payload on the current
                        // thread.
                        message.handler.deliverMessage(message.what, message.payload);

                    } finally {
                        // The message is released even when delivery throws.
                        message.release(true);
                    }
                } catch (PlaybackException e) {
                    // A PlaybackException is logged and then passed on through
                    // ErrorUtils.propagate.
                    Log2.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    ErrorUtils.propagate(e);
                }

                return;
            }
            case 5: {
                LocationRequest locationTask = (LocationRequest) this.target;
                LocationRequestManager manager = (LocationRequestManager) locationTask.owner;

                // The timeout only fails a request that is still the manager's current one and
                // still active, so a request that already finished or was replaced is left alone.
                if (manager.activeRequest == locationTask && manager.isActive(locationTask)) {
                    manager.fail(locationTask, "E_LOCATION_TIMEOUT", "Não foi possível obter sua localização agora. Vá para um local com sinal e tente novamente.");
                }

                return;
            }
            case 7:
                CompletableFuture future = (CompletableFuture) this.target;
                // If the future is already complete, completeExceptionally leaves its result
                // unchanged.
                future.completeExceptionally(new TimeoutException());
                return;
            case 23: {
                CounterHolder counter = (CounterHolder) this.target;
                // Decrements the counter by one.
                counter.count--;
                return;
            }
            case 6: {
                ModuleRegistry moduleRegistry = (ModuleRegistry) this.target;
                Iterator iterator = moduleRegistry.modules.iterator();
                // A non-empty module collection raises an exception built from its iterator; an
                // empty one returns normally.
                if (iterator.hasNext()) {
                    throw ExceptionUtils.create(iterator);
                }

                return;
            }
            case 18: {

                CallbackRegistration callbackRegistration = (CallbackRegistration) this.target;
                // The listener holder may be gone; when get returns null, nothing is updated.
                ListenerHolder listenerHolder = (ListenerHolder) callbackRegistration.callback.get();

                if (listenerHolder != null) {
                    int networkType = callbackRegistration.registry.getLevel();
                    NetworkStateTracker tracker = listenerHolder.tracker;

                    // All reads and writes of the tracker's network fields happen under its lock.
                    synchronized (tracker) {

                        // After the first non-zero network type, later changes are ignored unless
                        // an update is forced.
                        if (tracker.networkType != 0 && !tracker.forceUpdate) {
                            return;
                        }

                        // A repeat of the current type is skipped once the country is known.
                        if (tracker.networkType == networkType && tracker.countryCode != null) {
                            return;
                        }

                        tracker.networkType = networkType;

                        // Types 0, 1 and 8 only record the new type; every other type also
                        // refreshes the estimate below.
                        if (!(networkType == 1 || networkType == 0 || networkType == 8)) {

                            // The country is resolved once and kept; the network country ISO is
                            // preferred, and the default locale's country is used when there is no
                            // context, no telephony service or an empty ISO.
                            if (tracker.countryCode == null) {
                                Context context = tracker.context;
                                String defaultCountry = ResourceStrings.defaultCountry;
                                String country;

                                if (context == null) {
                                    country = LocaleUtils.normalizeCountry(Locale.getDefault().getCountry());
                                } else {
                                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                                    if (telephonyManager == null) {
                                        country = LocaleUtils.normalizeCountry(Locale.getDefault().getCountry());
                                    } else {
                                        String networkCountryIso = telephonyManager.getNetworkCountryIso();
                                        if (TextUtils.isEmpty(networkCountryIso)) {
                                            country = LocaleUtils.normalizeCountry(Locale.getDefault().getCountry());
                                        } else {
                                            country = LocaleUtils.normalizeCountry(networkCountryIso);
                                        }
                                    }
                                }

                                tracker.countryCode = country;
                            }

                            tracker.effectiveType = tracker.mapType(networkType);

                            tracker.clock.getClass();

                            long now = SystemClock.elapsedRealtime();
                            // With a previous sample taken at 10000 ms and now at 12500 ms, the
                            // interval reported is 2500 ms; with no samples yet it is 0.
                            int time = tracker.sampleCount > 0 ? (int) (now - tracker.lastSampleTime) : 0;

                            // The bytes gathered so far are reported with that interval under the
                            // newly mapped type.
                            tracker.report(tracker.pendingBytes, time, tracker.effectiveType);

                            tracker.lastSampleTime = now;

                            // The pending counters and the accumulator are reset, so the next
                            // interval starts empty after the type change.
                            tracker.pendingBytes = 0L;
                            tracker.pendingPackets = 0L;
                            tracker.pendingCount = 0L;

                            Accumulator accumulator = tracker.accumulator;
                            ((ArrayList) accumulator.samples).clear();
                            accumulator.lastIndex = -1;
                            accumulator.count = 0;
                            accumulator.sum = 0;
                        }
                    }
                }

                return;
            }
            case 27: {
                ProcessLifecycleTracker lifecycleTracker = (ProcessLifecycleTracker) this.target;
                LifecycleRegistry registry = lifecycleTracker.registry;

                // ON_PAUSE is dispatched when no activity is resumed.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }

                // ON_STOP follows only once a pause has been sent and no activity is started, so
                // stop never comes before pause.
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleTracker.stopSent = true;
                }

                return;
            }
            case 28: {
                ReactActivityDelegate delegate = (ReactActivityDelegate) this.target;
                // The component name and launch options are read before the host is created,
                // because both are needed below.
                String mainComponent = delegate.getMainComponentName();
                Bundle launchOptions = delegate.composeLaunchOptions();

                Activity activity = delegate.activity;
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // Edge-to-edge and wide color gamut are applied only when the activity and
                        // its window exist.
                        WindowUtilKt.updateEdgeToEdgeFeatureFlag(activity);
                        if (delegate.isWideColorGamutEnabled()) {
                            window.setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
                        }
                    }
                }

                // The feature flag decides whether the delegate gets a bridgeless host around the
                // ReactHost or a legacy one around the ReactNativeHost.
                if (ReactFeatureFlags.flags.enableBridgelessArchitecture()) {

                    Activity plainActivity = delegate.getPlainActivity();
                    ReactHost reactHost = delegate.getReactHost();

                    BridgelessHost host = new BridgelessHost(plainActivity, reactHost, launchOptions);
                    delegate.host = host;
                } else {

                    Activity plainActivity = delegate.getPlainActivity();
                    ReactNativeHost reactNativeHost = delegate.getReactNativeHost();

                    delegate.isFabricEnabled();
                    LegacyHost legacyHost = new LegacyHost(delegate, plainActivity, reactNativeHost, launchOptions);

                    delegate.host = legacyHost;
                }

                // The app is only loaded when a main component name is provided.
                if (mainComponent != null) {
                    delegate.getPlainActivity().getClass();
                    delegate.loadApp(mainComponent);
                }

                return;
            }
            case 12: {
                VideoFrame.I420Buffer buffer = (VideoFrame.I420Buffer) this.target;
                // Releases the video frame buffer held as target.
                buffer.release();
                return;
            }
            case 20: {
                NotificationVoiceReplyService service = (NotificationVoiceReplyService) this.target;

                // Ends the voice reply session on the service.
                service.abortSession();
                return;
            }
            case 19: {
                NotificationAudioService service = (NotificationAudioService) this.target;

                // Tears down the audio service.
                service.teardown();
                return;
            }
            case 8: {
                TimerRegistry registry = (TimerRegistry) this.target;
                CopyOnWriteArraySet<JavaTimerManager> timers =
                        (CopyOnWriteArraySet<JavaTimerManager>) registry.timerManagers;

                // Iterating a CopyOnWriteArraySet walks a snapshot, so managers added or removed
                // meanwhile do not break the loop.
                for (JavaTimerManager timer : timers) {
                    timer.getClass();

                    // A manager whose context has no pending tasks stops running and drops both
                    // its frame and idle callbacks.
                    if (LocaleUtils.getHolder(timer.reactContext).tasks.isEmpty()) {
                        timer.isRunningTasks.set(false);
                        timer.clearFrameCallback();
                        timer.clearIdleCallback();
                    }
                }

                return;
            }
            case 9: {
                ControllerRegistryHolder registryHolder = (ControllerRegistryHolder) this.target;
                // Releases the registry holder given as target.
                registryHolder.release();
                return;
            }
            default: {
                // Any type code without a case of its own lands here and must carry a
                // BridgelessHost.
                BridgelessHost bridgelessHost = (BridgelessHost) this.target;
                ReactNativeHost reactNativeHost = bridgelessHost.reactNativeHost;

                // The React context is only destroyed when the host has an instance and that
                // instance has a context.
                if (reactNativeHost != null && reactNativeHost.hasInstance()) {
                    ReactNativeHost reactNativeHost2 = bridgelessHost.reactNativeHost;

                    if ((reactNativeHost2 != null ? reactNativeHost2.getReactContext() : null) != null) {
                        ReactNativeHost reactNativeHost3 = bridgelessHost.reactNativeHost;

                        if (reactNativeHost3 != null) {
                            ReactContext reactContext = reactNativeHost3.getReactContext();

                            // The context's catalystInstance is checked with this message before
                            // the context is destroyed.
                            Preconditions.checkState(
                                    reactContext.catalystInstance,
                                    "recreateReactContextInBackground should only be called after the initial createReactContextInBackground call."
                            );

                            reactContext.destroy();
                            return;
                        }
                    }
                }

                return;
            }
        }
    }
}
