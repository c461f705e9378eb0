/*
 * Packs one of several deferred jobs into a Runnable: each constructor stores a kind code and up
 * to four untyped arguments, and run() switches on kind, casts the slots back and does that job.
 * The jobs include refreshing a caller avatar, posting the daily inspiration notification, syncing
 * notification previews, media session tasks such as controller connection and queue publishing,
 * and WebRTC bridge replies through a promise, callback or view listener. Which slot holds which
 * value depends on the constructor chosen, so a constructor and the branch for its kind must agree
 * on positions. Several branches recheck a session token, a released flag or a stop flag after
 * slow work and quit quietly when it changed.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import br.com.velmevik.app.BrasilMessagingService;
import br.com.velmevik.app.ConnectBridgeModule;
import br.com.velmevik.app.InspirationJob;
import br.com.velmevik.app.NativeMainActivity;
import br.com.velmevik.app.NotificationPreviewJob;
import br.com.velmevik.app.R;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.camera.ImageStoreManager;

import io.livekit.reactnative.webrtc.WebRTCModule;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.VideoTrack;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); 14 is the WebRTCView stream lookup, and any value outside 0 to
     * 13 also falls through to that default branch.
     */
    public final int kind;
    /**
     * Untyped argument slots; each branch casts them back to the types it expects, so a slot
     * holding the wrong type only fails, with ClassCastException, when the task runs.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /**
     * Builds the stream lookup task (kind 14), placing the view in arg3, the module in arg1, the
     * URL in arg2 and the listener in arg4, exactly as the default branch reads them.
     */
    public DispatchRunnable2(io.livekit.reactnative.webrtc.WebRTCView view, WebRTCModule webRTCModule, String streamUrl, VideoTrackListener listener) {
        this.kind = 14;
        this.arg3 = view;
        this.arg1 = webRTCModule;
        this.arg2 = streamUrl;
        this.arg4 = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String token = (String) this.arg2;
                String conversation = (String) this.arg3;
                String callId = (String) this.arg1;
                Context context = (Context) this.arg4;
                // Asks TokenSigner for a payload built from token, conversation and callId; a null
                // or empty result leaves the avatar unchanged, and a JSONException is swallowed.
                try {
                    String payload = TokenSigner.request(new JSONObject().put("token", token).put("conversation", conversation).put("callId", callId));
                    if (payload != null && !payload.isEmpty()) {
                        CallNotifier.updateCallerAvatar(context, callId, token, payload);
                    }
                } catch (JSONException e) {
                } finally {
                    // Runs on every outcome, so the callId leaves activeCallIds whether or not the
                    // avatar was updated; the set is touched under the CallNotifier class lock.
                    synchronized (CallNotifier.class) {
                        CallNotifier.activeCallIds.remove(callId);
                    }
                }
                return;
            }
            case 1:
                // Kind 1 forwards to the module's open-device-app routine, passing the promise
                // along for it to settle.
                ConnectBridgeModule.runOpenDeviceApp((ConnectBridgeModule) this.arg1, (String) this.arg2, (String) this.arg3, (Promise) this.arg4);
                return;
            case 2: {
                ControllerStore controllerStore = (ControllerStore) this.arg2;
                AtomicBoolean cancelled = (AtomicBoolean) this.arg3;
                ControllerHandle controllerHandle = (ControllerHandle) this.arg1;
                AtomicBoolean skipped = (AtomicBoolean) this.arg4;
                // Holding the store lock makes the cancel check and the removal one step: either
                // the controller is removed, or the skipped flag records that cancellation came
                // first.
                synchronized (controllerStore.lock) {
                    if (!cancelled.get()) {
                        controllerStore.removeController(controllerHandle);
                    } else {
                        skipped.set(true);
                    }
                }
                return;
            }
            case 3:
                throw null;
            case 4:
                // Kind 4 forwards to ImageStoreManager, with the two callbacks taken from arg1 and
                // arg4.
                ImageStoreManager.getBase64ForUri((ImageStoreManager) this.arg3, (String) this.arg2, (Callback) this.arg1, (Callback) this.arg4);
                return;
            case 5: {
                InspirationJob inspirationJob = (InspirationJob) this.arg3;
                String token = (String) this.arg2;
                NotificationManager notificationManager = (NotificationManager) this.arg1;
                JobParameters jobParameters = (JobParameters) this.arg4;
                // Only a failed request asks the scheduler to retry the job
                boolean reschedule = false;
                try {
                    String device;
                    // Under the BrasilMessagingService class lock, the job quits when a stop was
                    // requested or the stored session value no longer equals the token it started
                    // with; returning here still runs the finally block, so the job finishes
                    // without retry.
                    synchronized (BrasilMessagingService.class) {
                        if (inspirationJob.stopRequested || !token.equals(NotificationHelper.readSessionValue(inspirationJob))) {
                            return;
                        }
                        // A device id is made once as a random UUID and kept in the
                        // daily-inspiration preferences, so later claims and acks send the same
                        // id.
                        device = inspirationJob.getSharedPreferences("daily-inspiration", 0).getString("device", "");
                        if (device.isEmpty()) {
                            device = UUID.randomUUID().toString();
                            inspirationJob.getSharedPreferences("daily-inspiration", 0).edit().putString("device", device).apply();
                        }
                    }
                    // A stored ack is a day already shown whose ack may not have reached the
                    // server. If it is today in the America/Sao_Paulo zone it is resent; an older
                    // one is just dropped. Either way the key is cleared while the token is still
                    // current, and a today ack ends the run because today's notification was
                    // already handled.
                    String pendingAck = inspirationJob.getSharedPreferences("daily-inspiration", 0).getString("ack", "");
                    if (!pendingAck.isEmpty()) {
                        if (pendingAck.equals(LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString())) {
                            InspirationJob.postInspirationRequest("ack", new JSONObject().put("token", token).put("device", device).put("day", pendingAck));
                        }
                        synchronized (BrasilMessagingService.class) {
                            if (token.equals(NotificationHelper.readSessionValue(inspirationJob))) {
                                inspirationJob.getSharedPreferences("daily-inspiration", 0).edit().remove("ack").apply();
                            }
                        }
                        if (pendingAck.equals(LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString())) {
                            return;
                        }
                    }
                    // Claims today's inspiration; inactiveMs is 21600000 ms, which is six hours. A
                    // network or JSON failure throws into the catch and marks the job for retry.
                    JSONObject response = InspirationJob.postInspirationRequest("claim", new JSONObject().put("token", token).put("device", device).put("inactiveMs", 21600000L));
                    synchronized (BrasilMessagingService.class) {
                        // The claim may take a while, so stop, token and both opt-in flags are
                        // checked again before acting on the reply; native push defaults to off
                        // and daily inspiration to on.
                        if (inspirationJob.stopRequested || !token.equals(NotificationHelper.readSessionValue(inspirationJob))
                                || !inspirationJob.getSharedPreferences("native-push", 0).getBoolean("enabled", false)
                                || !inspirationJob.getSharedPreferences("daily-inspiration", 0).getBoolean("enabled", true)) {
                            return;
                        }
                        // When the server reports the feature off, it is switched off locally as
                        // well.
                        if (!response.optBoolean("enabled")) {
                            InspirationJob.setEnabled(inspirationJob, false);
                            return;
                        }
                        // No delivery this time; if the server says the day was already delivered,
                        // it is stored as shown so this device does not post it later, and due is
                        // cleared.
                        if (!response.optBoolean("deliver")) {
                            if (response.optBoolean("alreadyDelivered")) {
                                inspirationJob.getSharedPreferences("daily-inspiration", 0).edit().putString("shown", response.optString("day")).putBoolean("due", false).apply();
                            }
                            return;
                        }
                        // Inactive users get nothing this run, and nothing is stored, so a later
                        // run can still deliver the same day.
                        if (!InspirationJob.isUserActive(inspirationJob)) {
                            return;
                        }
                        String day = response.getString("day");
                        // Ignores a reply for another day, e.g. a claim sent just before midnight
                        // in the São Paulo zone but answered after it.
                        if (!day.equals(LocalDate.now(ZoneId.of("America/Sao_Paulo")).toString())) {
                            return;
                        }
                        // Posts only if this day was not shown yet, so a rerun after a failed ack
                        // does not show the same notification twice.
                        if (!day.equals(inspirationJob.getSharedPreferences("daily-inspiration", 0).getString("shown", ""))) {
                            notificationManager.createNotificationChannel(new NotificationChannel("daily-inspiration", "Motiva\u00e7\u00e3o, paz e f\u00e9", NotificationManager.IMPORTANCE_DEFAULT));
                            // 2303 is both this request code and the notification id below, so a
                            // new post replaces the previous notification and FLAG_UPDATE_CURRENT
                            // refreshes the day in the deep link.
                            PendingIntent contentIntent = PendingIntent.getActivity(inspirationJob, 2303, new Intent(inspirationJob, NativeMainActivity.class).setData(Uri.parse("cpa://inspiration/".concat(day))).putExtra("conversation", "inbox").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationBuilder notificationBuilder = new NotificationBuilder(inspirationJob, "daily-inspiration");
                            notificationBuilder.notification.icon = R.drawable.ic_stat_connect;
                            // Title and body go through limitText; the body fills both the
                            // collapsed text and the expanded big-text style.
                            notificationBuilder.contentTitle = NotificationBuilder.limitText(response.getString("title"));
                            notificationBuilder.contentText = NotificationBuilder.limitText(response.getString("body"));
                            BigTextStyleBuilder bigTextStyleBuilder = new BigTextStyleBuilder(0);
                            bigTextStyleBuilder.bigText = NotificationBuilder.limitText(response.getString("body"));
                            notificationBuilder.setStyle(bigTextStyleBuilder);
                            notificationBuilder.contentIntent = contentIntent;
                            notificationBuilder.priority = Notification.PRIORITY_DEFAULT;
                            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                            notificationBuilder.silent = true;
                            notificationBuilder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
                            notificationManager.notify(2303, notificationBuilder.build());
                        }
                        // commit() writes synchronously, so shown and the pending ack are stored
                        // before the network ack below; if that ack fails, the next run finds ack
                        // and resends it.
                        inspirationJob.getSharedPreferences("daily-inspiration", 0).edit().putString("shown", day).putString("ack", day).putBoolean("due", false).commit();
                    }
                    // The ack is sent outside the lock, with the day read again from the claim
                    // reply.
                    InspirationJob.postInspirationRequest("ack", new JSONObject().put("token", token).put("device", device).put("day", response.getString("day")));
                    // The pending ack is cleared only for the same session; after a token change
                    // it stays stored.
                    synchronized (BrasilMessagingService.class) {
                        if (token.equals(NotificationHelper.readSessionValue(inspirationJob))) {
                            inspirationJob.getSharedPreferences("daily-inspiration", 0).edit().remove("ack").apply();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, JSON or network, on any step asks the scheduler to retry.
                    reschedule = true;
                } finally {
                    // Reached on every path, including the early returns: inFlight is reset, and
                    // jobFinished is skipped once a stop was requested.
                    InspirationJob.inFlight.set(false);
                    if (!inspirationJob.stopRequested) {
                        inspirationJob.jobFinished(jobParameters, reschedule);
                    }
                }
                return;
            }
            case 6: {
                SessionHolderOwner sessionHolderOwner = (SessionHolderOwner) this.arg2;
                AtomicInteger completedCount = (AtomicInteger) this.arg3;
                ArrayList entries = (ArrayList) this.arg1;
                ArrayList bitmapFutures = (ArrayList) this.arg4;
                // Every run bumps the shared counter; only the run that brings it to
                // entries.size() builds the queue, e.g. with 3 entries the first two runs do
                // nothing and the third does all the work.
                if (completedCount.incrementAndGet() == entries.size()) {
                    ArrayList queue = new ArrayList<>();
                    // bitmapFutures lines up with entries by index; a null future means the item
                    // has no artwork bitmap.
                    for (int i = 0; i < bitmapFutures.size(); i++) {
                        ListenableFuture bitmapFuture = (ListenableFuture) bitmapFutures.get(i);
                        Bitmap bitmap = null;
                        if (bitmapFuture != null) {
                            try {
                                bitmap = (Bitmap) FutureUtils.getResult(bitmapFuture);
                            } catch (CancellationException | ExecutionException e) {
                                synchronized (Log2.lock) {
                                    Log.d("MediaSessionLegacyStub", Log2.appendThrowable("Failed to get bitmap", e));
                                }
                                bitmap = null;
                            }
                        }
                        MediaEntry mediaEntry = (MediaEntry) entries.get(i);
                        // An empty media id is sent as null.
                        String mediaId = mediaEntry.mediaId.equals("") ? null : mediaEntry.mediaId;
                        MediaInfo metadata = mediaEntry.metadata;
                        Bundle extras = metadata.extras;
                        CharSequence title = metadata.title;
                        CharSequence description = metadata.description;
                        CharSequence subtitle = metadata.subtitle;
                        AbstractCollection commandIds = metadata.commandIds;
                        Integer mediaType = metadata.mediaType;
                        Integer folderType = metadata.folderType;
                        if (extras != null) {
                            // Copies the extras so the keys added below do not change the item's
                            // own metadata Bundle.
                            extras = new Bundle(extras);
                        }
                        // A folder type of -1 counts as absent, like null; a Bundle is created
                        // only when some key will be added.
                        boolean hasFolderType = folderType != null && folderType.intValue() != -1;
                        boolean hasMediaType = mediaType != null;
                        if (hasFolderType || hasMediaType) {
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            if (hasFolderType) {
                                extras.putLong("android.media.extra.BT_FOLDER_TYPE", LegacyConversions.toFolderType(folderType));
                            }
                            if (hasMediaType) {
                                extras.putLong("androidx.media3.session.EXTRAS_KEY_MEDIA_TYPE_COMPAT", mediaType.intValue());
                            }
                        }
                        if (!commandIds.isEmpty()) {
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            // Custom browse action ids travel as a String ArrayList in extras, and
                            // only when the item has any.
                            extras.putStringArrayList("androidx.media.utils.extras.CUSTOM_BROWSER_ACTION_ID_LIST", new ArrayList<>(commandIds));
                        }
                        CharSequence displayTitle = metadata.displayTitle;
                        if (displayTitle == null) {
                            // Fill title, subtitle and description from the first non-empty metadata texts
                            CharSequence[] texts = new CharSequence[3];
                            int found = 0;
                            int keyIndex = 0;
                            // Stops after three texts or at the end of the key list. E.g. if only
                            // two keys yield non-empty text, they become title and subtitle and
                            // description stays null; AUTHOR and unrecognised keys never yield
                            // text.
                            while (found < 3) {
                                String[] keys = LegacyMetadata.DESCRIPTION_KEYS;
                                if (keyIndex >= keys.length) {
                                    break;
                                }
                                int nextKeyIndex = keyIndex + 1;
                                String key = keys[keyIndex];
                                CharSequence text;
                                switch (key) {
                                    case "android.media.metadata.ARTIST":
                                        text = metadata.artist;
                                        break;
                                    case "android.media.metadata.WRITER":
                                        text = metadata.writer;
                                        break;
                                    case "android.media.metadata.DISPLAY_SUBTITLE":
                                        text = subtitle;
                                        break;
                                    case "android.media.metadata.DISPLAY_DESCRIPTION":
                                        text = description;
                                        break;
                                    case "android.media.metadata.COMPOSER":
                                        text = metadata.composer;
                                        break;
                                    case "android.media.metadata.ALBUM":
                                        text = metadata.albumTitle;
                                        break;
                                    case "android.media.metadata.TITLE":
                                        text = title;
                                        break;
                                    case "android.media.metadata.ALBUM_ARTIST":
                                        text = metadata.albumArtist;
                                        break;
                                    case "android.media.metadata.AUTHOR":
                                    default:
                                        text = null;
                                        break;
                                }
                                if (!TextUtils.isEmpty(text)) {
                                    texts[found] = text;
                                    found++;
                                }
                                keyIndex = nextKeyIndex;
                            }
                            displayTitle = texts[0];
                            subtitle = texts[1];
                            description = texts[2];
                        } else {
                            if (extras == null) {
                                extras = new Bundle();
                            }
                            extras.putCharSequence("androidx.media3.mediadescriptioncompat.title", title);
                        }
                        Uri artworkUri = metadata.artworkUri;
                        Uri mediaUri = mediaEntry.requestMetadata.mediaUri;
                        MediaDescriptionData descriptionData = new MediaDescriptionData(mediaId, displayTitle, subtitle, description, bitmap, artworkUri, extras, mediaUri);
                        long queueId = i == -1 ? -1L : i;
                        // Each item's queue id is its index in entries, e.g. the first item gets
                        // 0.
                        queue.add(new QueueItem(descriptionData, queueId));
                    }
                    // The whole list is published at once on the legacy session.
                    SessionHolder.setQueue(((SessionHolder) sessionHolderOwner.holder).sessionCompat, queue);
                }
                return;
            }
            case 7: {
                ControllerRegistry controllerRegistry = (ControllerRegistry) this.arg2;
                ControllerCallbackWrapper controllerCallbackWrapper = (ControllerCallbackWrapper) this.arg3;
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.arg1;
                ControllerBinder controllerBinder = (ControllerBinder) this.arg4;
                ControllerStore controllerStore = controllerRegistry.connectedControllers;
                boolean connected = false;
                // connected stays false on every early return, on a failed callback and when
                // onConnect throws, and the finally block then tells the controller it is
                // disconnected.
                try {
                    // The request leaves the pending set first, so no later return leaves it
                    // there.
                    controllerRegistry.pendingControllers.remove(controllerCallbackWrapper);
                    if (mediaSessionImpl.isReleased()) {
                        return;
                    }
                    ControllerStubHolder stubHolder = (ControllerStubHolder) controllerCallbackWrapper.callback;
                    IBinder asBinder = ((ControllerBinderProxy) stubHolder.controllerBinder).asBinder();
                    JobConnection connection = mediaSessionImpl.onConnect(controllerCallbackWrapper);
                    // A repeated request is only logged; addController still runs with the new
                    // commands.
                    if (controllerStore.isConnected(controllerCallbackWrapper)) {
                        Log2.warn("MediaSessionStub", "Controller " + controllerCallbackWrapper + " has sent connection request multiple times");
                    }
                    controllerStore.addController(asBinder, controllerCallbackWrapper, connection.sessionCommands, connection.playerCommands);
                    ControllerRecord controllerRecord = controllerStore.getRecord(controllerCallbackWrapper);
                    // No record after adding means the controller could not be tracked, so the
                    // request is dropped and the controller disconnected.
                    if (controllerRecord == null) {
                        Log2.warn("MediaSessionStub", "Ignoring connection request from unknown controller info");
                        return;
                    }
                    PlayerWrapper player = mediaSessionImpl.player;
                    PlayerSnapshot playerSnapshot = mediaSessionImpl.playerSnapshot;
                    CommandSet commandSet = connection.playerCommands;
                    PlayerSnapshot preparedSnapshot = controllerRegistry.prepareSnapshot(playerSnapshot);
                    MediaSession.Token token = ((PlatformSessionWrapper) mediaSessionImpl.legacyStub.sessionCompat.impl).platformSession.token;
                    ImmutableCollectionBase customLayout = connection.customLayout;
                    // A per-connection custom layout and button preferences override the session's
                    // own when given.
                    if (customLayout == null) {
                        customLayout = mediaSessionImpl.customLayout;
                    }
                    ImmutableCollectionBase buttonPreferences = connection.buttonPreferences;
                    if (buttonPreferences == null) {
                        buttonPreferences = mediaSessionImpl.buttonPreferences;
                    }
                    ConnectionAccepted connectionAccepted = new ConnectionAccepted(controllerRegistry, customLayout, buttonPreferences, mediaSessionImpl.commandButtons, connection.sessionCommands, commandSet, player.getAvailableCommands(), new Bundle(mediaSessionImpl.sessionToken.info.extras), mediaSessionImpl.sessionExtras, preparedSnapshot, token);
                    // Rechecked after building the reply; a session released by then sends nothing
                    // and the finally block disconnects the controller.
                    if (mediaSessionImpl.isReleased()) {
                        return;
                    }
                    try {
                        // Each message to the controller takes the record's next sequence number,
                        // and the bundle is encoded for the controller's reported version.
                        int sequenceNumber = controllerRecord.nextSequenceNumber();
                        Bundle connectionBundle = connectionAccepted.toBundle(controllerCallbackWrapper.controllerVersion);
                        ((ControllerBinderProxy) controllerBinder).onConnected(sequenceNumber, connectionBundle);
                        connected = true;
                    } catch (RemoteException e) {
                        // The controller is gone; it is released below
                    }
                    if (connected && (!mediaSessionImpl.trackingEnabled || !MediaSessionImpl.isTrackedController(controllerCallbackWrapper))) {
                        mediaSessionImpl.callbackHandler.getClass();
                    }
                } finally {
                    if (!connected) {
                        StringUtils.notifyDisconnected(controllerBinder);
                    }
                }
                return;
            }
            case 8: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.arg2;
                PendingTask pendingTask = (PendingTask) this.arg3;
                ThrowingConsumer consumer = (ThrowingConsumer) this.arg1;
                ListenableFuture future = (ListenableFuture) this.arg4;
                // A released session skips the consumer but still completes the task; any
                // Throwable from the consumer fails the task instead of escaping run(), so the
                // task is always settled.
                if (mediaSessionImpl.isReleased()) {
                    pendingTask.complete(null);
                } else {
                    try {
                        consumer.accept(future);
                        pendingTask.complete(null);
                    } catch (Throwable e) {
                        pendingTask.fail(e);
                    }
                }
                return;
            }
            case 9: {
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.arg2;
                SessionCallbackAdapter sessionCallback = (SessionCallbackAdapter) this.arg3;
                ControllerCallbackWrapper controller = (ControllerCallbackWrapper) this.arg1;
                List items = (List) this.arg4;
                // Items reach the player only while the session is alive; otherwise they are
                // dropped without notice.
                if (!mediaSessionImpl.isReleased()) {
                    sessionCallback.dispatchItems(mediaSessionImpl.player, controller, items);
                }
                return;
            }
            case 10: {
                NotificationPreviewJob notificationPreviewJob = (NotificationPreviewJob) this.arg3;
                String token = (String) this.arg2;
                AtomicBoolean stopped = (AtomicBoolean) this.arg1;
                JobParameters jobParameters = (JobParameters) this.arg4;
                try {
                    // Syncs conversations with pending previews in list order, stopping as soon as
                    // a stop is requested or the session token changes.
                    Iterator iterator = BrasilMessagingService.listPreviewConversations(notificationPreviewJob, token).iterator();
                    int syncedCount = 0;
                    while (iterator.hasNext()) {
                        String conversation = (String) iterator.next();
                        if (stopped.get() || !token.equals(NotificationHelper.readSessionValue(notificationPreviewJob))) {
                            return;
                        }
                        int nextCount = syncedCount + 1;
                        // At most four conversations are synced per run: on the fifth, syncedCount
                        // is already 4 and the loop returns, leaving the rest for a rescheduled
                        // run.
                        if (syncedCount >= 4) {
                            return;
                        }
                        PreviewFetcher.syncConversation(notificationPreviewJob, conversation);
                        syncedCount = nextCount;
                    }
                    return;
                } finally {
                    // Every exit passes here. Unless the job was stopped, it asks for a reschedule
                    // only if the session is unchanged and listPreviewConversations still returns
                    // something.
                    if (!stopped.get()) {
                        boolean reschedule = token.equals(NotificationHelper.readSessionValue(notificationPreviewJob))
                                && !BrasilMessagingService.listPreviewConversations(notificationPreviewJob, token).isEmpty();
                        notificationPreviewJob.jobFinished(jobParameters, reschedule);
                    }
                }
            }
            case 11:
                // Kind 11 forwards a track constraints change to WebRTCModule, passing the promise
                // along.
                WebRTCModule.applyConstraints((WebRTCModule) this.arg3, (String) this.arg2, (ReadableMap) this.arg1, (Promise) this.arg4);
                return;
            case 12:
                // Kind 12 forwards a getUserMedia request with its two callbacks from arg1 and
                // arg4.
                WebRTCModule.getUserMedia((WebRTCModule) this.arg2, (ReadableMap) this.arg3, (Callback) this.arg1, (Callback) this.arg4);
                return;
            case 13: {
                TransceiverHolder transceiverHolder = (TransceiverHolder) this.arg2;
                SessionDescription sessionDescription = (SessionDescription) this.arg3;
                PeerConnection peerConnection = (PeerConnection) this.arg1;
                Promise promise = (Promise) this.arg4;
                // Resolves with sdpInfo holding the description text and its canonical type
                // string, plus transceiversInfo for the peer connection under the holder's id.
                WritableMap result = Arguments.createMap();
                WritableMap sdpMap = Arguments.createMap();
                sdpMap.putString("sdp", sessionDescription.description);
                sdpMap.putString("type", sessionDescription.type.canonicalForm());
                result.putArray("transceiversInfo", WebRTCModule.getTransceiversInfo(transceiverHolder.peerConnectionId, peerConnection));
                result.putMap("sdpInfo", sdpMap);
                promise.resolve(result);
                return;
            }
            default: {
                View view = (io.livekit.reactnative.webrtc.WebRTCView) this.arg3;
                WebRTCModule webRTCModule = (WebRTCModule) this.arg1;
                String streamUrl = (String) this.arg2;
                VideoTrackListener listener = (VideoTrackListener) this.arg4;
                String tag = io.livekit.reactnative.webrtc.WebRTCView.TAG;
                try {
                    // The stream is looked up by the URL used as react tag; every outcome is
                    // posted to the view so the listener runs on its UI thread, with codes 0, 1
                    // and 2 telling missing stream, missing video track and thrown error apart.
                    MediaStream streamForReactTag = webRTCModule.getStreamForReactTag(streamUrl);
                    if (streamForReactTag == null) {
                        Log.w(tag, "Stream not found for URL: ".concat(streamUrl));
                        view.post(new ReportRunnable(listener, 0));
                        return;
                    }
                    List<VideoTrack> videoTracks = streamForReactTag.videoTracks;
                    // Only the first video track is used.
                    VideoTrack videoTrack = videoTracks.isEmpty() ? null : videoTracks.get(0);
                    if (videoTrack == null) {
                        Log.w(tag, "No video stream for react tag: ".concat(streamUrl));
                        view.post(new ReportRunnable(listener, 1));
                        return;
                    } else {
                        view.post(new EventDispatchTask(26, listener, videoTrack));
                        return;
                    }
                } catch (Throwable e) {
                    Log.e(tag, "Error getting video track for stream URL: ".concat(streamUrl), e);
                    view.post(new ReportRunnable(listener, 2));
                    return;
                }
            }
        }
    }

    /**
     * Kind 1 layout: module in arg1, the two strings in arg2 and arg3, the promise in arg4, as
     * case 1 reads them.
     */
    public DispatchRunnable2(ConnectBridgeModule connectBridgeModule, String first, String second, Promise promise) {
        this.kind = 1;
        this.arg1 = connectBridgeModule;
        this.arg2 = first;
        this.arg3 = second;
        this.arg4 = promise;
    }

    public DispatchRunnable2(ReplyFactory replyFactory, String trackId, Double firstValue, Double secondValue, Boolean flag) {
        this.kind = 3;
        this.arg2 = trackId;
        this.arg3 = firstValue;
        this.arg1 = secondValue;
        this.arg4 = flag;
    }

    /**
     * Generic layout: first goes to arg2, second to arg3, third to arg1 and fourth to arg4.
     */
    public DispatchRunnable2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.arg2 = first;
        this.arg3 = second;
        this.arg1 = third;
        this.arg4 = fourth;
    }

    /**
     * When the second argument is statically a String, Java picks this overload, which puts the
     * first argument in arg3 and the string in arg2; e.g. kind 5 reads the job from arg3 and the
     * token from arg2.
     */
    public DispatchRunnable2(Object target, String key, Object value, Object extra, int kind) {
        this.kind = kind;
        this.arg3 = target;
        this.arg2 = key;
        this.arg1 = value;
        this.arg4 = extra;
    }
}
