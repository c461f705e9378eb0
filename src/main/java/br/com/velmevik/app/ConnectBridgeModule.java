/*
 * Exposes notification, session, voice-search, device-app search, contacts, launch-navigation and
 * foreground-location operations to React Native JavaScript under the module name "ConnectLegacy".
 * Most bridge methods check their input, read the current epoch, and hand the work to the UI
 * thread or to one of two single-thread executors. The deferred step compares that captured epoch
 * and the invalidated flag with the live values, and settles the promise with a rejection or a
 * neutral value when a session change or teardown came in between. Notification enabling runs
 * acquireNotificationToken, then an optional permission request, configureAndFetch,
 * fetchPushTokenInternal, handleTokenResult and finishEnable, with the in-flight promise held in
 * enabling. changeSession bumps the epoch, rejects that pending promise and posts a task to the UI
 * thread. The public static methods at the end let the listener and task classes reach the private
 * steps.
 */
package br.com.velmevik.app;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.DispatchRunnable2;
import unnamed.LocationCallbackAdapter;
import unnamed.NavigationListener;
import unnamed.PermissionRequester;
import unnamed.PhotoCacheTask;
import unnamed.PromiseCallback;
import unnamed.PromiseTask;
import unnamed.PromiseActionTask;
import unnamed.TokenCompleteListener;
import unnamed.BridgeTask;
import unnamed.CallNotificationTask;
import unnamed.LifecycleTask;
import unnamed.LocationProviders;
import unnamed.AppSearchModule;
import unnamed.DispatchRunnable;
import unnamed.AvatarLoader;
import unnamed.ContentQuery;
import unnamed.SpeechRecognitionLauncher;
import unnamed.TokenTaskSource;
import unnamed.FetchTokenRunnable;
import unnamed.CallNotifier;
import unnamed.AppHelpers;
import unnamed.NotificationHelper;
import unnamed.ExceptionUtils;
import unnamed.LocationUpdateListener;
import unnamed.DispatchTask;
import unnamed.LocationRequest;
import unnamed.LocationRequestManager;
import unnamed.ConnectionConfigurer;
import unnamed.PermissionItem;
import unnamed.SocialNotifications;
import unnamed.TaskResult;

/**
 * Registers itself as a lifecycle listener so it can react to host pause and destroy, and the
 * constructor also adds the activity event listener for navigation intents.
 */
public final class ConnectBridgeModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Request code for the POST_NOTIFICATIONS prompt; handlePermissionResult returns false for any
     * other code so the result is left to other handlers.
     */
    private static final int NOTIFICATION_PERMISSION = 33141;
    /**
     * Static and single-threaded, so session tasks from every module instance run one at a time in
     * the order they were queued.
     */
    private static final ExecutorService SESSION_IO = Executors.newSingleThreadExecutor();
    /**
     * Separate single thread for contact reads, so a long agenda scan never sits in front of
     * queued session tasks.
     */
    private static final ExecutorService AGENDA_IO = Executors.newSingleThreadExecutor();
    private final ReactApplicationContext context;
    private final AppSearchModule deviceApps;
    private final SpeechRecognitionLauncher searchVoice = new SpeechRecognitionLauncher();
    private final LocationRequestManager foregroundLocation;
    /**
     * The one promise of the notification-enabling flow that is still in flight; while it is
     * non-null, another enable or refresh call is rejected as busy. Only finishEnable and
     * changeSession clear it.
     */
    private Promise enabling;
    /**
     * Intent handed over through setPendingNavigation; resolveLaunchTargetInternal takes it once
     * and sets it back to null.
     */
    private Intent pendingNavigation;
    /**
     * Incremented only in changeSession and volatile so the executor threads see each bump; for
     * example, a task that captured 4 and then finds 5 after a sessions sync treats itself as
     * stale.
     */
    private volatile long epoch = 0L;
    /**
     * Set to true in invalidate and never reset; every deferred step checks it so nothing runs
     * after teardown.
     */
    private volatile boolean invalidated;
    /**
     * Id of the last navigation target returned to JavaScript, used to return null for the same
     * target when it is read again.
     */
    private String consumedNavigationId = "";

    /**
     * Held in a field so invalidate can remove exactly the instance that the constructor
     * registered.
     */
    private final BaseActivityEventListener navigationListener = new NavigationListener(this);

    /**
     * Registers the activity and lifecycle listeners last, after all fields used by their
     * callbacks are assigned.
     */
    public ConnectBridgeModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
        this.deviceApps = new AppSearchModule(context);
        this.foregroundLocation = new LocationRequestManager(context, new LocationCallbackAdapter(this));
        context.addActivityEventListener(navigationListener);
        context.addLifecycleEventListener(this);
    }

    @Override
    public String getName() { return "ConnectLegacy"; }

    @ReactMethod
    public void status(Promise promise) {
        // Any failure while building the status map becomes E_PUSH_STATUS rather than an uncaught
        // error on the bridge.
        try { promise.resolve(currentStatus()); } catch (Exception error) {
            promise.reject("E_PUSH_STATUS", "Não foi possível verificar as notificações.");
        }
    }

    @ReactMethod
    public void synchronizeSession(String value, Promise promise) {
        // Accepts exactly 43 characters from letters, digits, underscore and hyphen; a
        // 42-character or null value is rejected before any state changes.
        if (value == null || !value.matches("[A-Za-z0-9_-]{43}")) {
            promise.reject("E_INVALID_SESSION", "Acesso inválido. Entre novamente.");
            return;
        }
        long guardedEpoch;
        // The epoch bump and the enabled reset happen under the module lock so no synchronized
        // step sees the new epoch with the old enabled flag.
        synchronized (this) {
            if (invalidated) {
                promise.reject("E_BRIDGE_CLOSED", "O aplicativo foi encerrado.");
                return;
            }
            // Every sync bumps the epoch, even for an unchanged value, which rejects any pending
            // enable and makes earlier captured epochs stale.
            guardedEpoch = changeSession();
            // A different value from the stored one clears "enabled", so the new session must go
            // through markRegistered before it counts as registered.
            if (!value.equals(NotificationHelper.readSessionValue(context))) {
                preferences().edit().putBoolean("enabled", false).apply();
            }
        }
        // Queued on SESSION_IO with the epoch returned by changeSession, so only this latest sync
        // passes the later epoch check.
        SESSION_IO.execute(new BridgeTask(this, guardedEpoch, promise, value, 3));
    }

    /**
     * Runs off the bridge thread; saving the value, scheduling InspirationJob and reading status
     * all happen under the lock, and a failure in any of them rejects with E_SESSION_SAVE even if
     * the value was already saved.
     */
    private void synchronizeSessionInternal(long guardedEpoch, Promise promise, String value) {
        synchronized (this) {
            if (invalidated || epoch != guardedEpoch) {
                promise.reject("E_SESSION_CHANGED", "O acesso foi alterado.");
                return;
            }
            try {
                NotificationHelper.saveSessionValue(context, value);
                InspirationJob.schedule(context);
                promise.resolve(currentStatus());
            } catch (Exception error) {
                promise.reject("E_SESSION_SAVE", "Não foi possível proteger a sessão de notificações."); }
        }
    }

    @ReactMethod
    public void readLegacySession(Promise promise) {
        // Read without the lock; a session change before the queued task runs makes it resolve an
        // empty string.
        long guardedEpoch = epoch;
        SESSION_IO.execute(new PromiseActionTask(this, guardedEpoch, promise, 1));
    }

    /**
     * A stale or torn-down request resolves "" instead of rejecting, so the caller sees no earlier
     * session rather than an error.
     */
    private void readLegacySessionInternal(long guardedEpoch, Promise promise) {
        synchronized (this) {
            if (invalidated || epoch != guardedEpoch) {
                promise.resolve("");
                return;
            }
            try { promise.resolve(NotificationHelper.readSessionValue(context)); } catch (Exception error) {
                promise.reject("E_LEGACY_SESSION", "Não foi possível recuperar o acesso anterior."); }
        }
    }

    @ReactMethod
    public void cacheNotificationPhotos(String sessionHash, String encoded, Promise promise) {
        long guardedEpoch = epoch;
        // Null or more than 1,024,000 characters resolves false at once, without queueing or
        // parsing.
        if (encoded == null || encoded.length() > 1_024_000) { promise.resolve(false); return; }
        SESSION_IO.execute(new PhotoCacheTask(this, guardedEpoch, sessionHash, promise, encoded));
    }

    /**
     * Resolves false unless the given hash equals the stored session value; the check is repeated
     * inside the class lock so the comparison and the save see the same stored value. More than 50
     * photos saves nothing but still resolves true, and malformed JSON resolves false.
     */
    private void cacheNotificationPhotosInternal(long guardedEpoch, String sessionHash, Promise promise,
                                                 String encoded) {
        if (invalidated || epoch != guardedEpoch || sessionHash == null || sessionHash.isEmpty()
                || !sessionHash.equals(NotificationHelper.readSessionValue(context))) {
            promise.resolve(false); return; }
        try {
            JSONArray photos = new JSONArray(encoded);
            synchronized (BrasilMessagingService.class) {
                if (!sessionHash.isEmpty() && sessionHash.equals(NotificationHelper.readSessionValue(context))
                        && photos.length() <= 50) {
                    AppHelpers.saveRoomPhotos(context, photos);
                }
            }
            promise.resolve(true);
        } catch (JSONException error) { promise.resolve(false); }
    }

    @ReactMethod
    public void markRegistered(Promise promise) {
        long guardedEpoch = epoch;
        SESSION_IO.execute(new PromiseActionTask(this, guardedEpoch, promise, 0));
    }

    /**
     * Synchronized method: only with a stored session, a ready configurer and a non-empty saved
     * token is "enabled" set to true; any missing piece rejects with E_PUSH_REGISTRATION.
     */
    private synchronized void markRegisteredLocked(long guardedEpoch, Promise promise) {
        if (invalidated || epoch != guardedEpoch || NotificationHelper.readSessionValue(context).isEmpty() ||
                !ConnectionConfigurer.isReady() || preferences().getString("token", "").isEmpty()) {
            promise.reject("E_PUSH_REGISTRATION",
                    "Entre na sua conta e ative as notificações antes de confirmar.");
            return;
        }
        preferences().edit().putBoolean("enabled", true).apply();
        promise.resolve(currentStatus());
    }

    /**
     * Refresh path: never prompts for permission and requires notifications to be already enabled.
     */
    @ReactMethod
    public void refreshNotifications(Promise promise) { acquireNotificationToken(false, promise); }

    /**
     * Enable path: may show the Android 13+ notification permission prompt before fetching a
     * token.
     */
    @ReactMethod
    public void enableNotifications(Promise promise) { acquireNotificationToken(true, promise); }

    /**
     * Under the lock, rejects after teardown or while another enable is pending, records this
     * promise as enabling and captures the epoch; every later step checks both through current()
     * before acting.
     */
    private void acquireNotificationToken(boolean request, Promise promise) {
        long guardedEpoch;
        synchronized (this) {
            if (invalidated) { promise.reject("E_BRIDGE_CLOSED", "O aplicativo foi encerrado."); return; }
            if (enabling != null) {
                promise.reject("E_NOTIFICATION_BUSY", "Aguarde a solicitação anterior."); return;
            }
            enabling = promise;
            guardedEpoch = epoch;
        }
        UiThreadUtil.runOnUiThread(() -> {
            // The UI-thread hop can run after a session change or teardown, so the check is
            // repeated before touching the activity.
            if (!current(promise, guardedEpoch)) return;
            Activity activity = context.getCurrentActivity();
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Refresh needs no activity, only the stored enabled flag and system-level
            // notifications turned on.
            if (!request) {
                if (!preferences().getBoolean("enabled", false) || manager == null || !manager.areNotificationsEnabled()) {
                    finishEnable(promise, guardedEpoch, "E_NOTIFICATION_DISABLED",
                            "As notificações estão desativadas neste aparelho.");
                    return;
                }
                configureAndFetch(promise, guardedEpoch);
                return;
            }
            if (activity == null) {
                finishEnable(promise, guardedEpoch, "E_NO_ACTIVITY", "Abra o Connect para ativar as notificações.");
                return;
            }
            // Runtime permission exists only from Android 13; older versions and already-granted
            // cases go straight to configureAndFetch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Only an activity implementing PermissionRequester can take a result listener, so
                // other screens reject with E_PERMISSION_ACTIVITY.
                if (!(activity instanceof PermissionRequester)) {
                    finishEnable(promise, guardedEpoch, "E_PERMISSION_ACTIVITY",
                            "Esta tela não pode solicitar notificações.");
                    return;
                }
                // The prompt result goes to the TokenCompleteListener, so this branch returns
                // without settling the promise itself; only a thrown request is settled here.
                try {
                    ((PermissionRequester) activity).requestPermissions(
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION,
                            new TokenCompleteListener(this, promise, guardedEpoch));
                } catch (Exception error) {
                    finishEnable(promise, guardedEpoch, "E_NOTIFICATION_PERMISSION",
                            "Não foi possível solicitar as notificações.");
                }
                return;
            }
            configureAndFetch(promise, guardedEpoch);
        });
    }

    /**
     * When the configurer is ready the fetch task runs at once on the current thread; otherwise it
     * is queued on the configurer's executor, and the fetch step checks readiness again.
     */
    private void configureAndFetch(Promise promise, long guardedEpoch) {
        if (!current(promise, guardedEpoch)) return;
        PromiseActionTask task = new PromiseActionTask(this, promise, guardedEpoch, 3);
        if (ConnectionConfigurer.isReady()) {
            task.run();
        } else
            ConnectionConfigurer.executor.execute(new DispatchRunnable(11, context, task));
    }

    /**
     * Compares the promise by identity, so a finished or replaced enable request is no longer
     * current even if the epoch is unchanged.
     */
    private synchronized boolean current(Promise promise, long guardedEpoch) {
        return !invalidated && epoch == guardedEpoch && enabling == promise;
    }

    /**
     * Readiness is checked again because queued work may run before configuration finishes; the
     * token is fetched on the messaging tokenExecutor and its completion goes to
     * TokenCompleteListener, while errors thrown here become E_PUSH_TOKEN.
     */
    private void fetchPushTokenInternal(Promise promise, long guardedEpoch) {
        if (!current(promise, guardedEpoch)) return;
        if (!ConnectionConfigurer.isReady()) {
            finishEnable(promise, guardedEpoch, "E_PUSH_CONFIG",
                    "As notificações aguardam a configuração do Connect."); return; }
        try {
            FirebaseMessaging.getInstance().g();
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            TokenTaskSource source = new TokenTaskSource();
            messaging.tokenExecutor.execute(new FetchTokenRunnable(2, messaging, source));
            source.task.addOnCompleteListener(new TokenCompleteListener(this, promise, guardedEpoch));
        } catch (Exception error) {
            finishEnable(promise, guardedEpoch, "E_PUSH_TOKEN",
                    "Não foi possível ativar os avisos. Verifique sua conexão."); }
    }

    /**
     * A failed task or a null or empty token rejects; the save is rechecked under the lock so a
     * token from a stale session is never stored.
     */
    private void handleTokenResult(Promise promise, long guardedEpoch, TaskResult task) {
        if (!current(promise, guardedEpoch)) return;
        String token = task.isSuccessful() ? (String) task.getResult() : null;
        if (token == null || token.isEmpty()) {
            finishEnable(promise, guardedEpoch, "E_PUSH_TOKEN",
                    "Não foi possível ativar os avisos. Verifique sua conexão."); return;
        }
        synchronized (this) {
            if (current(promise, guardedEpoch)) NotificationTokenJob.saveToken(context, token);
            else return;
        }
        // A null error code makes finishEnable resolve with the fresh status, which now includes
        // the saved token.
        finishEnable(promise, guardedEpoch, null, null);
    }

    /**
     * Returns true whenever the code is this module's, even for a stale request, so the result is
     * not passed on; an empty grants array, as from a dismissed dialog, counts as denied because
     * granted starts false.
     */
    private boolean handlePermissionResult(Promise promise, long guardedEpoch, int requestCode,
                                           String[] permissions, int[] grants) {
        if (requestCode != NOTIFICATION_PERMISSION) return false;
        if (!current(promise, guardedEpoch)) return true;
        boolean granted = grants.length > 0;
        for (int grant : grants) granted = granted && grant == PackageManager.PERMISSION_GRANTED;
        if (!granted) finishEnable(promise, guardedEpoch, "E_NOTIFICATION_PERMISSION",
                "Permita as notificações nas configurações do Android para receber os avisos.");
        else configureAndFetch(promise, guardedEpoch);
        return true;
    }

    /**
     * Clears enabling under the lock only while the promise is still current; otherwise
     * changeSession or an earlier finishEnable has already cleared it, and changeSession rejects
     * what it clears. The promise is settled outside the lock.
     */
    private void finishEnable(Promise promise, long guardedEpoch,
                              String errorCode, String message) {
        synchronized (this) {
            if (!current(promise, guardedEpoch)) return;
            enabling = null;
        }
        if (errorCode == null) promise.resolve(currentStatus());
        else promise.reject(errorCode, message);
    }

    /**
     * Synchronized so the increment and the enabling hand-off are atomic; the pending promise is
     * rejected after being detached so finishEnable cannot settle it a second time.
     */
    private synchronized long changeSession() {
        epoch++;
        UiThreadUtil.runOnUiThread(new LifecycleTask(this, 1));
        Promise pending = enabling;
        enabling = null;
        if (pending != null) pending.reject("E_SESSION_CHANGED", "O acesso foi alterado. Tente novamente.");
        return epoch;
    }

    /**
     * Stops any voice search and fails the active location request with E_SESSION_CHANGED.
     */
    private void cancelForSessionChange() {
        searchVoice.cancel();
        LocationRequest active = foregroundLocation.activeRequest;
        if (active != null) foregroundLocation.fail(active, "E_SESSION_CHANGED", "O acesso foi alterado.");
    }

    /**
     * Resolves true only when some activity can handle the recognize intent and the module is not
     * torn down; a runtime error resolves false.
     */
    @ReactMethod
    public void isDeviceSearchVoiceAvailable(Promise promise) {
        try {
            promise.resolve(!invalidated && SpeechRecognitionLauncher
                    .createRecognizeIntent().resolveActivity(context.getPackageManager()) != null);
        } catch (RuntimeException error) { promise.resolve(false); }
    }

    @ReactMethod
    public void updateLocationSharing(String photoUrl, Promise promise) {
        long guardedEpoch = epoch;
        // Moved to the UI thread with the epoch captured now, so a later session change makes the
        // step resolve false.
        UiThreadUtil.runOnUiThread(new BridgeTask(this, guardedEpoch, promise, photoUrl, 1));
    }

    @ReactMethod
    public void finishCallNotification(String callId, boolean answer, Promise promise) {
        // The call id must have the UUID shape checked by validId; anything else rejects before
        // any notification work.
        if (!validId(callId)) {
            promise.reject("E_INVALID_CALL", "Chamada inválida.");
            return;
        }
        UiThreadUtil.runOnUiThread(new CallNotificationTask(this, promise, callId, answer));
    }

    /**
     * After teardown it resolves null without touching the call notification.
     */
    private void finishCallNotificationInternal(Promise promise, String callId, boolean answer) {
        if (invalidated) { promise.resolve(null); return; }
        CallNotifier.answerOrEndCall(context, callId, answer);
        promise.resolve(null);
    }

    /**
     * A stale epoch resolves false; otherwise the loader's result is passed through, and an
     * exception becomes E_LOCATION_NOTICE.
     */
    private void applyLocationSharingInternal(long guardedEpoch, Promise promise, String photoUrl) {
        if (invalidated || epoch != guardedEpoch) { promise.resolve(false); return; }
        try {
            promise.resolve(AvatarLoader.showLocationSharingNotification(context, photoUrl));
        } catch (Exception error) {
            promise.reject("E_LOCATION_NOTICE", "Não foi possível atualizar o aviso de localização."); }
    }

    @ReactMethod
    public void cancelDeviceSearchVoice(Promise promise) {
        UiThreadUtil.runOnUiThread(new PromiseTask(this, promise, 0));
    }

    /**
     * Resolves null whether or not a voice search was active.
     */
    private void cancelSearchVoiceRequest(Promise promise) {
        searchVoice.cancel();
        promise.resolve(null);
    }

    @ReactMethod
    public void recognizeDeviceSearchVoice(Promise promise) {
        long guardedEpoch = epoch;
        UiThreadUtil.runOnUiThread(new PromiseActionTask(this, guardedEpoch, promise, 2));
    }

    /**
     * Needs a current activity, an unchanged epoch and a resumed, non-finishing screen; only one
     * voice search at a time is allowed, marked by a non-null searchVoice.callback.
     */
    private void startDeviceSearchVoiceInternal(long guardedEpoch, Promise promise) {
        Activity activity = context.getCurrentActivity();
        if (activity == null || epoch != guardedEpoch || !isScreenForeground()) {
            promise.reject("E_VOICE_UNAVAILABLE", "Abra o Explorar para buscar por voz."); return; }
        PromiseCallback callback = new PromiseCallback(this, promise, guardedEpoch);
        if (searchVoice.callback != null) {
            promise.reject("E_VOICE_ACTIVE", "Já há uma busca por voz em andamento."); return; }
        searchVoice.activity = activity;
        searchVoice.callback = callback;
        // Takes the shared static counter as this request's code and advances it for the next
        // search.
        int requestCode = SpeechRecognitionLauncher.defaultRequestCode;
        int nextCode = SpeechRecognitionLauncher.defaultRequestCode = requestCode + 1;
        searchVoice.requestCode = requestCode;
        // Request codes cycle within a fixed range
        if (nextCode > 28671) SpeechRecognitionLauncher.defaultRequestCode = 23040;
        // If launching fails, callback and activity are cleared before rejecting so the busy check
        // does not block the next search.
        try {
            activity.startActivityForResult(SpeechRecognitionLauncher.createRecognizeIntent(), searchVoice.requestCode);
        } catch (ActivityNotFoundException | SecurityException error) {
            PromiseCallback pending = searchVoice.callback;
            searchVoice.callback = null;
            searchVoice.activity = null;
            pending.promise.reject("E_VOICE_UNAVAILABLE", "O reconhecimento de voz está indisponível neste aparelho.");
        } catch (RuntimeException error) {
            PromiseCallback pending = searchVoice.callback;
            searchVoice.callback = null;
            searchVoice.activity = null;
            pending.promise.reject("E_VOICE_FAILED", "Não foi possível iniciar a busca por voz.");
        }
    }

    @ReactMethod
    public void searchDeviceApps(String socialKind, String query, Promise promise) {
        // An invalid kind or a screen not in the foreground resolves an empty array instead of
        // rejecting.
        if (!validId(socialKind) || !isScreenForeground()) { promise.resolve(Arguments.createArray()); return; }
        try {
            promise.resolve(deviceApps.search(socialKind, query));
        } catch (RuntimeException error) { promise.reject("E_DEVICE_SEARCH", "Não foi possível consultar os aplicativos."); }
    }

    @ReactMethod
    public void openDeviceApp(String socialKind, String postId, Promise promise) {
        UiThreadUtil.runOnUiThread(new DispatchRunnable2(this, socialKind, postId, promise));
    }

    /**
     * Both ids must have the UUID shape and the screen must be in the foreground; failures from
     * opening the result reject with E_DEVICE_APP.
     */
    private void openDeviceAppInternal(String socialKind, String postId, Promise promise) {
        Activity activity = context.getCurrentActivity();
        if (activity == null || !isScreenForeground() || !validId(socialKind) || !validId(postId)) {
            promise.reject("E_DEVICE_APP", "Volte ao Explorar e escolha o resultado novamente."); return; }
        try {
            deviceApps.openResult(activity, socialKind, postId);
            promise.resolve(true);
        } catch (RuntimeException error) {
            promise.reject("E_DEVICE_APP", "Esse acesso mudou ou está indisponível. Pesquise novamente."); }
    }

    @ReactMethod
    public void readAgendaContacts(String requestId, Promise promise) {
        long guardedEpoch = epoch;
        // Runs on AGENDA_IO with the epoch captured here.
        AGENDA_IO.execute(new BridgeTask(guardedEpoch, this, promise, requestId));
    }

    /**
     * The query gets a condition that holds only while the module is live and the epoch is
     * unchanged; the check after the loop rejects instead of returning a list read across a
     * session change or after leaving the screen. isScreenForeground covers teardown.
     */
    private void readContactsInternal(String requestId, long guardedEpoch, Promise promise) {
        if (!validId(requestId) || epoch != guardedEpoch || !isScreenForeground()) {
            promise.reject("E_AGENDA_UNAVAILABLE", "Abra Encontrar pessoas para consultar a agenda."); return; }
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            promise.reject("E_AGENDA_PERMISSION", "Permita o acesso aos contatos para importar a agenda."); return; }
        try {
            WritableArray contacts = Arguments.createArray();
            for (PermissionItem contact : ContentQuery.readContacts(
                    context.getContentResolver(), () -> !invalidated && epoch == guardedEpoch)) {
                WritableMap item = Arguments.createMap();
                item.putString("contactId", contact.contactId);
                item.putString("name", contact.name);
                item.putString("phone", contact.phone);
                contacts.pushMap(item);
            }
            if (epoch != guardedEpoch || !isScreenForeground()) {
                promise.reject("E_AGENDA_UNAVAILABLE", "A leitura da agenda foi encerrada."); return; }
            promise.resolve(contacts);
        } catch (SecurityException error) {
            promise.reject("E_AGENDA_PERMISSION", "Permita o acesso aos contatos para importar a agenda.");
        } catch (RuntimeException error) {
            promise.reject("E_AGENDA_UNAVAILABLE", "Não foi possível ler a agenda do aparelho."); }
    }

    @ReactMethod
    public void getLaunchTarget(Promise promise) { UiThreadUtil.runOnUiThread(new PromiseTask(this, promise, 2)); }

    /**
     * Takes and clears pendingNavigation under the lock so each handed-over intent is used once,
     * then falls back to the current activity's intent. Because navigationTarget writes its id
     * into the intent, reading the same intent again yields the same id and resolves null.
     */
    private void resolveLaunchTargetInternal(Promise promise) {
        if (invalidated) { promise.resolve(null); return; }
        WritableMap target;
        Intent launch;
        synchronized (this) {
            launch = pendingNavigation;
            pendingNavigation = null;
        }
        Activity activity = context.getCurrentActivity();
        if (launch == null && activity != null) launch = activity.getIntent();
        target = navigationTarget(launch);
        if (target == null || consumedNavigationId.equals(target.getString("id"))) {
            promise.resolve(null); return; }
        consumedNavigationId = target.getString("id");
        promise.resolve(target);
    }

    @ReactMethod
    public void getCurrentLocation(String requestId, Promise promise) {
        long guardedEpoch = epoch;
        // Moved to the UI thread with the epoch captured here; startLocationRequest rejects if it
        // changed.
        UiThreadUtil.runOnUiThread(new BridgeTask(this, guardedEpoch, promise, requestId, 0));
    }

    @ReactMethod
    public void cancelCurrentLocation(String requestId, Promise promise) {
        UiThreadUtil.runOnUiThread(new DispatchTask(this, requestId, promise, 2));
    }

    /**
     * Accepts ids of 1 to 128 characters from letters, digits, underscore and hyphen, allows one
     * active request at a time, and sets it as active before the permission check. A false result
     * from ensurePermission returns here without settling the promise.
     */
    private void startLocationRequest(long guardedEpoch, Promise promise, String requestId) {
        if (invalidated || epoch != guardedEpoch) { promise.reject("E_SESSION_CHANGED", "O acesso foi alterado."); return; }
        PromiseCallback callback = new PromiseCallback(this, guardedEpoch, promise);
        LocationProviders providers = foregroundLocation.providers;
        if (requestId == null || !requestId.matches("[A-Za-z0-9_-]{1,128}")) {
            promise.reject("E_LOCATION_REQUEST", "Solicitação de localização inválida."); return; }
        if (foregroundLocation.activeRequest != null) {
            promise.reject("E_LOCATION_BUSY",
                    "Aguarde a localização anterior ou cancele antes de tentar novamente."); return; }
        LocationRequest request = new LocationRequest(foregroundLocation, requestId, callback);
        LocationUpdateListener listener = request.listener;
        foregroundLocation.activeRequest = request;
        if (!foregroundLocation.ensurePermission(request)) return;
        LocationManager manager = providers.locationManager;
        if (manager == null) {
            foregroundLocation.fail(request, "E_LOCATION_UNAVAILABLE",
                    "Este aparelho não disponibilizou a localização."); return; }
        try {
            // Android 9 and later ask the manager directly; older versions need either the network
            // or the gps provider to be enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? !manager.isLocationEnabled()
                    : !providers.isProviderEnabled("network") && !providers.isProviderEnabled("gps")) {
                foregroundLocation.fail(request, "E_LOCATION_DISABLED",
                        "Ative a localização do aparelho e tente novamente."); return; }
            // The 20-second timeout is posted before any provider is registered, so it is in place
            // even if both registrations fail.
            foregroundLocation.handler.postDelayed(request.timeout, 20000L);
            // The flag is set before registering and reset if the provider rejects the call, so
            // the check at the end sees only providers that were really registered.
            if (providers.isProviderEnabled("network")) {
                try {
                    request.networkActive = true;
                    providers.locationManager
                            .requestLocationUpdates("network", 0L, 0.0F, listener, Looper.getMainLooper());
                } catch (IllegalArgumentException error) { request.networkActive = false; }
            }
            // Stops if this request stopped being the active one while the network provider was
            // being registered.
            if (foregroundLocation.activeRequest != request) return;
            // GPS is used only with fine location permission; coarse-only access relies on the
            // network provider.
            if (providers.context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && providers.isProviderEnabled("gps")) {
                try {
                    request.gpsActive = true;
                    providers.locationManager
                            .requestLocationUpdates("gps", 0L, 0.0F, listener, Looper.getMainLooper());
                } catch (IllegalArgumentException error) { request.gpsActive = false; }
            }
            // A request that is still active with neither provider registered fails at once
            // instead of waiting for the timeout.
            if (foregroundLocation.activeRequest == request && !request.networkActive && !request.gpsActive)
                foregroundLocation.fail(request, "E_LOCATION_UNAVAILABLE",
                        "Nenhum provedor de localização está disponível. Ative a localização por rede ou permita a localização precisa.");
        } catch (SecurityException error) {
            foregroundLocation.fail(request, "E_LOCATION_PERMISSION",
                    "Permita a localização nas configurações do Android e tente novamente.");
        } catch (RuntimeException error) {
            foregroundLocation.fail(request, "E_LOCATION_UNAVAILABLE",
                    "Não foi possível iniciar a localização neste aparelho."); }
    }

    /**
     * Fails the active request only when its id matches; the promise always resolves null, even
     * when nothing was cancelled.
     */
    private void cancelLocationRequest(String requestId, Promise promise) {
        LocationRequest active = foregroundLocation.activeRequest;
        if (active != null && active.requestId.equals(requestId))
            foregroundLocation.fail(active, "E_LOCATION_CANCELLED", "A solicitação de localização foi cancelada.");
        promise.resolve(null);
    }

    @ReactMethod
    public void reportUsableScreen() {
        Activity activity = context.getCurrentActivity();
        // Compares exact classes, so a subclass of NativeMainActivity does not qualify; the work
        // is posted to the UI thread.
        if (activity != null && activity.getClass() == NativeMainActivity.class)
            UiThreadUtil.runOnUiThread(new DispatchRunnable(16, this, activity));
    }

    /**
     * The activity may have changed or finished before the posted task runs; the
     * fullyDrawnReported flag keeps reportFullyDrawn to one call per activity instance.
     */
    private void reportFullyDrawnInternal(Activity reported) {
        if (invalidated || context.getCurrentActivity() != reported) return;
        NativeMainActivity activity = (NativeMainActivity) reported;
        if (!activity.fullyDrawnReported && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.fullyDrawnReported = true;
            activity.reportFullyDrawn(); }
    }

    @ReactMethod
    public void openFeature(String url, Promise promise) {
        // Every call rejects: an invalid URL with E_INVALID_HANDOFF, a valid one with
        // E_NATIVE_NAVIGATION.
        if (!validHandoffUrl(url)) {
            promise.reject("E_INVALID_HANDOFF", "O acesso ao recurso expirou ou é inválido."); return; }
        promise.reject("E_NATIVE_NAVIGATION", "Abra este recurso pela navegação atual do Connect.");
    }

    @ReactMethod
    public void clearSession(Promise promise) {
        // Bumps the epoch and clears "enabled" at once, before the queued cleanup runs, so any
        // pending enable or stale task is already cut off.
        changeSession();
        preferences().edit().putBoolean("enabled", false).apply();
        SESSION_IO.execute(new PromiseTask(this, promise, 1));
    }

    /**
     * Clears the enabled flag, the stored notification state and all shown notifications under the
     * lock, then resolves the updated status; any failure rejects with E_SESSION_CLEAR.
     */
    private void clearSessionLocked(Promise promise) {
        synchronized (this) {
            try {
                preferences().edit().putBoolean("enabled", false).apply();
                NotificationHelper.clearNotificationState(context);
                BrasilMessagingService.clearAllNotifications(context);
                promise.resolve(currentStatus());
            } catch (Exception error) {
                promise.reject("E_SESSION_CLEAR", "Não foi possível concluir a limpeza das notificações."); }
        }
    }

    /**
     * True only for a live module whose React host is RESUMED and whose current activity exists
     * and is not finishing.
     */
    private boolean isScreenForeground() {
        Activity activity = context.getCurrentActivity();
        return !invalidated && context.getLifecycleState() == LifecycleState.RESUMED &&
                activity != null && !activity.isFinishing();
    }

    /**
     * Builds the status map sent to JavaScript: "granted" needs system notifications enabled and,
     * on Android 13+, the runtime permission, and a missing channel or one with importance NONE
     * reports false. Version fields are fixed values.
     */
    private WritableMap currentStatus() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = manager == null ? null :
                manager.getNotificationChannel("connect-messages-v2");
        NotificationChannel calls = manager == null ? null :
                manager.getNotificationChannel("connect-incoming-calls-v1");
        boolean granted = manager != null && manager.areNotificationsEnabled() &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED);
        WritableMap status = Arguments.createMap();
        status.putString("pushToken", preferences().getString("token", ""));
        status.putBoolean("enabled", preferences().getBoolean("enabled", false));
        status.putBoolean("granted", granted);
        status.putBoolean("ready", ConnectionConfigurer.isReady());
        status.putBoolean("channelEnabled", channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        status.putBoolean("callChannelEnabled", calls != null && calls.getImportance() != NotificationManager.IMPORTANCE_NONE);
        status.putInt("versionCode", 69);
        status.putString("versionName", "1.0.68");
        return status;
    }

    /**
     * Private preferences file holding the "token" and "enabled" keys read and written throughout
     * this module.
     */
    private SharedPreferences preferences() { return context.getSharedPreferences("native-push", Context.MODE_PRIVATE); }

    /**
     * Reads extras first; a data URI with scheme "connect" or "cpa" can override the call,
     * conversation or social values. The path is chosen in priority order: social post, then
     * operation, then community. For example, social kind "story" with a valid post id gives
     * "/conversas?socialStories=1&status=" plus the id, when isSocialKind accepts the kind.
     */
    private WritableMap navigationTarget(Intent intent) {
        if (intent == null) return null;
        String conversation = intent.getStringExtra("conversation");
        String callId = intent.getStringExtra("callId");
        String socialKind = intent.getStringExtra("socialKind");
        String socialPostId = intent.getStringExtra("socialPostId");
        String operation = intent.getStringExtra("operation");
        String path = "";
        Uri uri = intent.getData();
        if (uri != null && Arrays.asList("connect", "cpa").contains(uri.getScheme())) {
            List<String> segments = uri.getPathSegments();
            // An invalid first segment leaves the extra value in place instead of replacing it.
            if ("call".equals(uri.getHost()) && !segments.isEmpty() && validId(segments.get(0))) callId = segments.get(0);
            if (("open".equals(uri.getHost()) || "conversation".equals(uri.getHost())) &&
                    !segments.isEmpty() && validId(segments.get(0))) conversation = segments.get(0);
            // Social segments are not checked here; the post id is checked by validId and the kind
            // by isSocialKind before a path is built.
            if ("social".equals(uri.getHost()) && segments.size() >= 2) {
                socialKind = segments.get(0);
                socialPostId = segments.get(1);
            }
        }
        if (validId(socialPostId) && SocialNotifications.isSocialKind(socialKind)) {
            String basePath = "story".equals(socialKind) ? "/conversas?socialStories=1&status=" : "/social?post=";
            path = ExceptionUtils.concat(basePath, socialPostId);
        } else if (operation != null && ("history".equals(operation) || validId(operation))) {
            String query = "history".equals(operation) ? "" : "?pedido=" + operation;
            path = "/notificacoes-operacoes" + query;
        } else if ("community".equals(conversation)) path = "/comunicacao";
        // A conversation is kept only if it is UUID-shaped or exactly "inbox" or "community".
        if (!validId(conversation) && !"inbox".equals(conversation) && !"community".equals(conversation)) conversation = null;
        if (!validId(callId)) callId = null;
        // An intent with nothing usable returns null, and no id is written into it.
        if (conversation == null && callId == null && path.isEmpty()) return null;
        // A missing or malformed id is replaced by a random UUID that is written back into the
        // intent, so later reads of the same intent return the same id for dedupe.
        String id = intent.getStringExtra("connectNavigationId");
        if (!validId(id)) {
            id = UUID.randomUUID().toString();
            intent.putExtra("connectNavigationId", id);
        }
        WritableMap target = Arguments.createMap();
        target.putString("id", id);
        if (conversation != null) target.putString("conversation", conversation);
        if (!path.isEmpty()) target.putString("path", path);
        if (callId != null) {
            target.putString("callId", callId);
            String action = intent.getStringExtra("callAction");
            // A missing or unknown action, including null, becomes "open".
            if (!Arrays.asList("accept", "history", "callback").contains(action)) action = "open";
            target.putString("callAction", action);
        }
        return target;
    }

    /**
     * Case-insensitive 8-4-4-4-12 hex shape, matched against the whole string; for example
     * "0A1B2C3D-0000-0000-0000-000000000000" passes and version bits are not checked.
     */
    private static boolean validId(String value) {
        return value != null && value.matches("(?i)[a-f0-9]{8}(-[a-f0-9]{4}){3}-[a-f0-9]{12}");
    }

    /**
     * The whole string must match: the fixed https endpoint in the pattern with a ticket of
     * exactly 43 letters, digits, underscores or hyphens, and nothing after it.
     */
    public static boolean validHandoffUrl(String url) {
        return url != null && url.matches("https://app\\.example/api/native/web-open\\?ticket=[A-Za-z0-9_-]{43}");
    }

    @Override public void onHostResume() {}
    /**
     * Posts a lifecycle task to the UI thread rather than acting on the callback's thread.
     */
    @Override public void onHostPause() { UiThreadUtil.runOnUiThread(new LifecycleTask(this, 2)); }
    @Override public void onHostDestroy() { UiThreadUtil.runOnUiThread(new LifecycleTask(this, 0)); }

    /**
     * Leaving the screen fails only the active location request with E_LOCATION_BACKGROUND; voice
     * search is left running.
     */
    private void runHostPauseInternal() {
        LocationRequest active = foregroundLocation.activeRequest;
        if (active != null) foregroundLocation.fail(active, "E_LOCATION_BACKGROUND",
                "A localização foi cancelada porque o aplicativo saiu da tela.");
    }

    /**
     * On host destroy both the voice search and the active location request are cancelled.
     */
    private void cancelOnHostDestroyInternal() {
        searchVoice.cancel();
        LocationRequest active = foregroundLocation.activeRequest;
        if (active != null) foregroundLocation.fail(active, "E_LOCATION_CANCELLED", "A localização foi cancelada.");
    }

    /**
     * Sets the flag first so every later check sees teardown, drops listeners and any pending
     * intent, then changeSession makes every captured epoch stale and rejects a pending enable.
     */
    @Override
    public synchronized void invalidate() {
        invalidated = true;
        context.removeActivityEventListener(navigationListener);
        context.removeLifecycleEventListener(this);
        pendingNavigation = null;
        changeSession();
        super.invalidate();
    }

    // Entry points used by the listener and task classes.

    public static boolean isInvalidated(ConnectBridgeModule module) { return module.invalidated; }

    public static SpeechRecognitionLauncher getSearchVoice(ConnectBridgeModule module) { return module.searchVoice; }

    /**
     * Replaces any intent not yet consumed; resolveLaunchTargetInternal reads and clears it under
     * the module lock, but this write does not take that lock.
     */
    public static void setPendingNavigation(ConnectBridgeModule module, Intent pendingNavigation) {
        module.pendingNavigation = pendingNavigation;
    }

    public static WritableMap navigationTargetFor(ConnectBridgeModule module, Intent intent) {
        return module.navigationTarget(intent);
    }

    public static ReactApplicationContext contextOf(ConnectBridgeModule module) { return module.context; }

    /**
     * Reads the volatile epoch, so tasks on other threads see the latest bump.
     */
    public static long epochOf(ConnectBridgeModule module) { return module.epoch; }

    public static boolean isLocationForeground(ConnectBridgeModule module) { return module.isScreenForeground(); }

    /**
     * Runs the synchronized registration check, so it serializes with changeSession and the other
     * locked steps.
     */
    public static void runMarkRegistered(ConnectBridgeModule module, long guardedEpoch, Promise promise) {
        module.markRegisteredLocked(guardedEpoch, promise);
    }

    public static void runRecognizeDeviceSearchVoice(ConnectBridgeModule module, long guardedEpoch, Promise promise) {
        module.startDeviceSearchVoiceInternal(guardedEpoch, promise);
    }

    public static void runGetCurrentLocation(long guardedEpoch, ConnectBridgeModule module, Promise promise,
                                             String requestId) {
        module.startLocationRequest(guardedEpoch, promise, requestId);
    }

    public static void runHostPause(ConnectBridgeModule module) { module.runHostPauseInternal(); }

    public static void runOpenDeviceApp(ConnectBridgeModule module, String socialKind, String postId, Promise promise) {
        module.openDeviceAppInternal(socialKind, postId, promise);
    }

    public static void runFinishCallNotification(ConnectBridgeModule module, Promise promise, String callId,
                                                 boolean answer) {
        module.finishCallNotificationInternal(promise, callId, answer);
    }

    public static void runUpdateLocationSharing(long guardedEpoch, ConnectBridgeModule module, Promise promise,
                                                String photoUrl) {
        module.applyLocationSharingInternal(guardedEpoch, promise, photoUrl);
    }

    public static void runCancelCurrentLocation(ConnectBridgeModule module, String requestId, Promise promise) {
        module.cancelLocationRequest(requestId, promise);
    }

    public static void runCacheNotificationPhotos(ConnectBridgeModule module, long guardedEpoch, String sessionHash,
                                                  Promise promise, String encoded) {
        module.cacheNotificationPhotosInternal(guardedEpoch, sessionHash, promise, encoded);
    }

    /**
     * The boolean tells the caller whether the request code belonged to this module's notification
     * prompt.
     */
    public static boolean onPermissionResult(ConnectBridgeModule module, Promise promise, long guardedEpoch,
                                             int requestCode, String[] permissions, int[] grants) {
        return module.handlePermissionResult(promise, guardedEpoch, requestCode, permissions, grants);
    }

    public static void runSynchronizeSession(long guardedEpoch, ConnectBridgeModule module, Promise promise,
                                             String value) {
        module.synchronizeSessionInternal(guardedEpoch, promise, value);
    }

    public static void runCancelDeviceSearchVoice(ConnectBridgeModule module, Promise promise) {
        module.cancelSearchVoiceRequest(promise);
    }

    public static void runFetchPushToken(ConnectBridgeModule module, long guardedEpoch, Promise promise) {
        module.fetchPushTokenInternal(promise, guardedEpoch);
    }

    /**
     * Called when the token task finishes; the handler ignores results for a promise that is no
     * longer current.
     */
    public static void onTokenResult(ConnectBridgeModule module, Promise promise, long guardedEpoch, TaskResult task) {
        module.handleTokenResult(promise, guardedEpoch, task);
    }

    public static void runReportUsableScreen(ConnectBridgeModule module, Activity activity) {
        module.reportFullyDrawnInternal(activity);
    }

    /**
     * Cancels voice search and the active location request with E_SESSION_CHANGED.
     */
    public static void runChangeSession(ConnectBridgeModule module) { module.cancelForSessionChange(); }

    public static void runReadAgendaContacts(long guardedEpoch, ConnectBridgeModule module, Promise promise,
                                             String requestId) {
        module.readContactsInternal(requestId, guardedEpoch, promise);
    }

    public static void runHostDestroy(ConnectBridgeModule module) { module.cancelOnHostDestroyInternal(); }

    public static void runGetLaunchTarget(ConnectBridgeModule module, Promise promise) {
        module.resolveLaunchTargetInternal(promise);
    }

    public static void runReadLegacySession(ConnectBridgeModule module, long guardedEpoch, Promise promise) {
        module.readLegacySessionInternal(guardedEpoch, promise);
    }

    /**
     * Runs the locked notification cleanup queued by clearSession.
     */
    public static void runClearSession(ConnectBridgeModule module, Promise promise) {
        module.clearSessionLocked(promise);
    }
}
