/*
 * Sets up the process when Android creates the application. onCreate picks the React Native
 * release track, loads native libraries through SoLoader, overrides feature flags and turns on
 * edge-to-edge. It then restores persisted state for LiveKit audio, voice-reply uploads, ringing
 * calls, background jobs, receivers and push configuration. Both onCreate and
 * onConfigurationChanged fill LifecycleListenerRegistry.listeners on demand, so whichever runs
 * first builds the list and the other reuses it. A SoLoader IOException or an unmatched release
 * track returns early and skips every later step.
 */
package br.com.velmevik.app

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import com.livekit.reactnative.LiveKitReactNative
import com.livekit.reactnative.audio.AudioType
import java.io.IOException
import unnamed.AppLog
import unnamed.CallNotifier
import unnamed.ConnectionConfigurer
import unnamed.ConnectivityCallback
import unnamed.ContextFunction
import unnamed.DispatchRunnable
import unnamed.EdgeToEdgeSetup
import unnamed.FeatureFlagDefaults
import unnamed.FeatureFlagProvider
import unnamed.Invokable
import unnamed.LazyHolder
import unnamed.LifecycleListener
import unnamed.LifecycleListenerRegistry
import unnamed.ModulePackageList
import unnamed.ReactReleaseConfig
import unnamed.ReleaseTrack
import unnamed.ScreenShareSettings
import unnamed.ScreenStateReceiver
import unnamed.StartupTasks
import unnamed.VoiceReplyQueue

class MainApplication : Application() {
    @JvmField
    val reactHost: LazyHolder = LazyHolder(ContextFunction(16, this))

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Build the lifecycle listener list once from all module packages
        var listeners = LifecycleListenerRegistry.listeners
        // A null registry means neither callback has built the list yet; a stored list, even an
        // empty one, is reused as is.
        if (listeners == null) {
            val result = ArrayList<LifecycleListener>()
            for (modulePackage in ModulePackageList.getPackages()) {
                result.addAll(modulePackage.createLifecycleListeners(this))
            }
            LifecycleListenerRegistry.listeners = result
            listeners = result
        }
        for (listener in listeners) {
            // No listener reacts to configuration changes
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Set the React Native release level; falls back to STABLE for an unknown value.
        ReactReleaseConfig.releaseLevel = try {
            // valueOf matches enum constant names exactly, which is why the text is upper-cased:
            // "stable" becomes "STABLE".
            ReleaseTrack.valueOf("stable".uppercase())
        } catch (e: IllegalArgumentException) {
            ReleaseTrack.STABLE
        }

        try {
            // This runs before the Cxx interop flag overrides below, which reach into native code.
            // On IOException the error is logged and onCreate returns, leaving all later setup
            // undone.
            SoLoader.init(this, OpenSourceMergedSoMapping)
        } catch (e: IOException) {
            AppLog.error(e)
            return
        }

        // Override React Native feature flags for the release level
        when (ReactReleaseConfig.releaseLevel) {
            ReleaseTrack.EXPERIMENTAL -> {
                ReactNativeFeatureFlagsCxxInterop.override(
                    FeatureFlagProvider(0),
                )
            }
            ReleaseTrack.CANARY -> {
                ReactNativeFeatureFlagsCxxInterop.override(
                    FeatureFlagDefaults(0),
                )
            }
            ReleaseTrack.STABLE -> {
                ReactNativeFeatureFlagsCxxInterop.override(
                    FeatureFlagDefaults(1),
                )
            }
            else -> {
                // This branch runs only for a track other than the three matched above, and
                // onCreate then stops before edge-to-edge and all later steps.
                AppLog.unreachable()
                return
            }
        }

        fun configureEdgeToEdge() {
            // Turn on React Native's edge-to-edge feature flag
            EdgeToEdgeSetup.prepare()

            setEdgeToEdgeFeatureFlagOn()
        }

        configureEdgeToEdge()

        // Build the lifecycle listener list once from all module packages
        var listeners = LifecycleListenerRegistry.listeners
        // This is the same check as in onConfigurationChanged and writes to the same registry, so
        // the list is built at most once across both paths.
        if (listeners == null) {
            val result = ArrayList<LifecycleListener>()
            for (modulePackage in ModulePackageList.getPackages()) {
                result.addAll(modulePackage.createLifecycleListeners(this))
            }
            LifecycleListenerRegistry.listeners = result
            listeners = result
        }

        // Configure LiveKit from the app's manifest metadata, once
        run {
            var appInfo: ApplicationInfo?
            var appData: Bundle? = null

            try {
                // GET_META_DATA makes metaData carry the manifest's meta-data entries. metaData is
                // null when there are none, which leaves appData null.
                appInfo = packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                appData = appInfo?.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("LiveKitExpoPlugin", "Could not read application info, defaulting to communication audio type.", e)
            }

            val androidAudioTypeString = appData?.getString("io.livekit.reactnative.expo.ANDROID_AUDIO_TYPE")

            // Worked cases: "media" gives MediaAudioType. "communication", a missing key or an
            // unreadable application info gives CommunicationAudioType. An unknown value such as
            // "voice" logs a warning and also falls back to CommunicationAudioType.
            val audioType: AudioType = when {
                androidAudioTypeString == "media" -> AudioType.MediaAudioType()
                // "communication" is the default audio type
                androidAudioTypeString == "communication" || androidAudioTypeString == null -> AudioType.CommunicationAudioType()
                else -> {
                    Log.w(
                        "LiveKitExpoPlugin",
                        "Unrecognized audio type \"$androidAudioTypeString\". Defaulting to communication audio type.",
                    )
                    AudioType.CommunicationAudioType()
                }
            }

            LiveKitReactNative.setup(
                this,
                audioType,
            )

            // A missing key yields false, and a null appData yields null. The == true comparison
            // below turns both into false.
            val screenShareServiceFlag = appData?.getBoolean("io.livekit.reactnative.expo.ENABLE_SCREEN_SHARE_SERVICE", false)
            val isScreenSharingServiceEnabled = screenShareServiceFlag == true

            // Enables LiveKit's screen share service when the manifest flag is set; disabled by default.
            if (isScreenSharingServiceEnabled) {
                // The flag is only ever set to true here and never cleared in this method.
                ScreenShareSettings.getInstance().serviceEnabled = true
            }
        }

        // Without a running audio service, cancel its stale notification and clear its cache
        if (NotificationAudioService.instance == null) {
            // The cancel uses the service's fixed NOTIFICATION_ID, so it targets only that
            // service's notification.
            getSystemService(NotificationManager::class.java).cancel(NotificationAudioService.NOTIFICATION_ID)
            NotificationAudioService.clearCache(this)
        }

        StartupTasks.run(this)

        // Resume stored voice recordings that can continue, drop the rest
        for (recording in VoiceReplyQueue.loadAll(this)) {
            var session = recording
            // A session is kept only if it is valid, resumable and not still marked "recording". A
            // session found in the "recording" state at startup is dropped below.
            if (VoiceReplyQueue.isSessionValid(this, session) &&
                VoiceReplyQueue.isSessionResumable(session) &&
                session.status != "recording"
            ) {
                // Example: a session in "uploading" whose id is absent from activeConnections has
                // no live upload, so resetUpload returns a fresh session. That session, not the
                // stored one, is shown in the notification.
                if (session.status == "uploading" &&
                    !NotificationVoiceReplyUploadJob.activeConnections.containsKey(session.id)
                ) {
                    session = VoiceReplyQueue.resetUpload(this, session.id)
                }

                NotificationVoiceReplyUploadJob.updateVoiceNotification(
                    this,
                    session,
                )
                continue
            }
            // This is reached for invalid, non-resumable or "recording" sessions. Each is removed
            // from the queue and its notification cancelled by id.
            VoiceReplyQueue.remove(this, session.id)
            NotificationVoiceReplyUploadJob.cancelNotification(this, session.id)
        }

        // Schedule the upload job to process any pending uploads
        NotificationVoiceReplyUploadJob.scheduleUploadJob(this)

        // Expire or re-arm stored ringing calls
        synchronized(CallNotifier::class.java) {
            // The block holds the CallNotifier class monitor, so code synchronizing on that class
            // cannot interleave with this scan.
            val sharedPrefs = getSharedPreferences("native-calls", MODE_PRIVATE)
            // Every key in "native-calls" is treated as a candidate call id, and isValidCallId
            // skips keys that are not.
            val keys = sharedPrefs.all.keys
            keys.forEach { callId ->
                if (CallNotifier.isValidCallId(callId)) {
                    val data = CallNotifier.loadCallData(this, callId)
                    val callState = data.optString("callState")
                    if (callState == "ringing") {
                        // optLong returns 0 when "expires" is missing, so such a ringing call
                        // counts as already expired. A time already past triggers
                        // expireRingingCall now; a later time schedules expiry for that moment.
                        val expiresAt = data.optLong("expires")
                        if (expiresAt <= System.currentTimeMillis()) {
                            CallNotifier.expireRingingCall(this, callId)
                        } else {
                            CallNotifier.scheduleExpiry(this, data.optLong("expires"), callId)
                        }
                    }
                }
            }
        }

        // Start recurring notification preview job
        NotificationPreviewJob.scheduleJob(this)

        // Listen for screen off and unlock events
        val screenFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        val screenReceiver = ScreenStateReceiver()
        // From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED stops other apps from sending to this
        // receiver. Screen-off and user-present are system broadcasts, so they still arrive. Older
        // versions take no flag argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(screenReceiver, screenFilter)
        }

        // Listen for changes of the default network
        try {
            getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(ConnectivityCallback(0, this))
        } catch (e: Exception) {
            // Registration failures are ignored
        }

        // Schedule the periodic inspiration check
        InspirationJob.schedulePeriodicCheck(this)

        // Initialize push notifications for killed app
        val pushConfigPrefs = getSharedPreferences("native-push", MODE_PRIVATE)
        // When no config has been stored, "{}" is passed so applyConfig receives an empty JSON
        // object rather than null.
        val pushConfigJson = pushConfigPrefs.getString("config", "{}")
        ConnectionConfigurer.applyConfig(this, pushConfigJson)
        // The task is queued only after applyConfig has returned, so it runs against the
        // configuration just applied.
        ConnectionConfigurer.executor.execute(DispatchRunnable(11, this, Invokable(3)))
    }
}
