/*
 * Runs one of many queued callbacks, picked by kind, with payload and extra as its two arguments,
 * each cast to the type that kind needs. Kinds 0 to 4 turn WebRTC peer-connection callbacks into
 * React Native events tagged with the connection's pcId. Other kinds forward video frames and
 * surfaces, player sizes and analytics, fonts, status-bar style, future completion and
 * cancellation, and React host errors. Kinds 22 and 27 start a named thread that runs a new task
 * of kind 23 or 28, and that task releases a wake lock or Wi-Fi lock under the holder's monitor.
 * If payload or extra do not match the kind, the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.view.Surface;

import androidx.media3.ui.PlayerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.facebook.react.runtime.ReactHostImpl;

import io.github.expo.modules.v2.react.ReactJSScheduler;
import io.livekit.reactnative.webrtc.PeerConnectionObserver;
import io.livekit.reactnative.webrtc.WebRTCModule;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.VideoFileRenderer;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSource;
import livekit.org.webrtc.VideoTrack;

public final class EventDispatchTask implements Runnable {
   /**
    * Chooses the branch in run(). Kinds 0 to 27 have their own case; any other value, including
    * the 28 queued by kind 27, goes to the default Wi-Fi-lock release.
    */
   public final int kind;
   /**
    * The object the action works on, usually the receiver; extra holds the argument passed to it.
    */
   public final Object payload;
   public final Object extra;

   public EventDispatchTask(int kind, Object payload, Object extra) {
      this.kind = kind;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Used by kind 20: gets an event time for the period the analytics tracker marks as reading,
    * then sends event 1020 with the decoder stats wrapped in an AnalyticsCallback.
    */
   private final void syncSession() {
      VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.payload;
      DecoderStats stats = (DecoderStats) this.extra;
      // Only synchronizes on the stats object; the block itself is empty.
      synchronized (stats) {}
      PlayerComponentListener listener = dispatcher.listener;
      AnalyticsDispatcher analytics = listener.player.analytics;
      PlaybackEventTime eventTime = analytics.eventTimeFor((MediaPeriodKey) analytics.periodTracker.readingPeriod);
      analytics.sendEvent(eventTime, 1020, new AnalyticsCallback(eventTime, stats, 11));
   }

   /**
    * Used by kind 23: under the holder's monitor, releases the wake lock only if the flag is still
    * set and a lock exists. The default case guards the Wi-Fi lock with the same monitor.
    */
   private final void releaseWakeLock() {
      LockHolder holder = (LockHolder) this.payload;
      AtomicBoolean released = (AtomicBoolean) this.extra;
      synchronized (holder) {
         if (released.get()) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) holder.lock;
            if (wakeLock != null) {
               wakeLock.release();
            }
         }
      }
   }

   @Override
   public final void run() {
      int kind = this.kind;
      // Shared by the cases that map enum states to names; it stays null for any enum value those
      // cases do not list, and that null is sent as the state.
      String state = null;
      switch (kind) {
         case 0: {
            // Kind 0: a data channel opened by the remote peer gets a fresh random UUID as its
            // reactTag. Its handle is stored in the observer's map under that tag and registered
            // as the channel's observer, so later channel events can be matched to the tag sent to
            // JavaScript here.
            PeerConnectionObserver observer = (PeerConnectionObserver) this.payload;
            DataChannel channel = (DataChannel) this.extra;
            String reactTag = UUID.randomUUID().toString();
            WebRTCModule module = observer.webRTCModule;
            int pcId = observer.id;
            DataChannelHandle handle = new DataChannelHandle(module, pcId, reactTag, channel);
            observer.dataChannels.put(reactTag, handle);
            channel.registerObserver(handle);
            WritableMap channelInfo = Arguments.createMap();
            channelInfo.putInt("peerConnectionId", pcId);
            channelInfo.putString("reactTag", reactTag);
            channelInfo.putString("label", channel.label());
            channelInfo.putInt("id", channel.id());
            // These five fields are the same constants for every channel; only label, id and
            // readyState come from the channel itself.
            channelInfo.putBoolean("ordered", true);
            channelInfo.putInt("maxPacketLifeTime", -1);
            channelInfo.putInt("maxRetransmits", -1);
            channelInfo.putString("protocol", "");
            channelInfo.putBoolean("negotiated", false);
            channelInfo.putString("readyState", DataChannelHandle.stateName(channel.state()));
            WritableMap event = Arguments.createMap();
            event.putInt("pcId", pcId);
            event.putMap("dataChannel", channelInfo);
            module.sendEvent("peerConnectionDidOpenDataChannel", event);
            return;
         }
         case 1: {
            // Kind 1: reports the connection state as a lowercase name such as "connected".
            PeerConnectionObserver observer = (PeerConnectionObserver) this.payload;
            PeerConnection.PeerConnectionState connectionState = (PeerConnection.PeerConnectionState) this.extra;
            WritableMap event = Arguments.createMap();
            event.putInt("pcId", observer.id);
            switch (connectionState) {
               case NEW:
                  state = "new";
                  break;
               case CONNECTING:
                  state = "connecting";
                  break;
               case CONNECTED:
                  state = "connected";
                  break;
               case DISCONNECTED:
                  state = "disconnected";
                  break;
               case FAILED:
                  state = "failed";
                  break;
               case CLOSED:
                  state = "closed";
                  break;
               default:
                  break;
            }
            event.putString("connectionState", state);
            observer.webRTCModule.sendEvent("peerConnectionStateChanged", event);
            return;
         }
         case 2: {
            // Kind 2: reports the signaling state using hyphenated names such as
            // "have-local-offer".
            PeerConnectionObserver observer = (PeerConnectionObserver) this.payload;
            PeerConnection.SignalingState signalingState = (PeerConnection.SignalingState) this.extra;
            WritableMap event = Arguments.createMap();
            event.putInt("pcId", observer.id);
            switch (signalingState) {
               case STABLE:
                  state = "stable";
                  break;
               case HAVE_LOCAL_OFFER:
                  state = "have-local-offer";
                  break;
               case HAVE_LOCAL_PRANSWER:
                  state = "have-local-pranswer";
                  break;
               case HAVE_REMOTE_OFFER:
                  state = "have-remote-offer";
                  break;
               case HAVE_REMOTE_PRANSWER:
                  state = "have-remote-pranswer";
                  break;
               case CLOSED:
                  state = "closed";
                  break;
               default:
                  break;
            }
            event.putString("signalingState", state);
            observer.webRTCModule.sendEvent("peerConnectionSignalingStateChanged", event);
            return;
         }
         case 3: {
            // Kind 3: sends the new ICE candidate along with the current local description. When
            // there is no local description, the sdp map is sent empty.
            PeerConnectionObserver observer = (PeerConnectionObserver) this.payload;
            IceCandidate candidate = (IceCandidate) this.extra;
            WritableMap event = Arguments.createMap();
            event.putInt("pcId", observer.id);
            WritableMap candidateInfo = Arguments.createMap();
            candidateInfo.putInt("sdpMLineIndex", candidate.sdpMLineIndex);
            candidateInfo.putString("sdpMid", candidate.sdpMid);
            candidateInfo.putString("candidate", candidate.sdp);
            event.putMap("candidate", candidateInfo);
            SessionDescription localDescription = observer.peerConnection.getLocalDescription();
            WritableMap sdpInfo = Arguments.createMap();
            if (localDescription != null) {
               sdpInfo.putString("type", localDescription.type.canonicalForm());
               sdpInfo.putString("sdp", localDescription.description);
            }
            event.putMap("sdp", sdpInfo);
            observer.webRTCModule.sendEvent("peerConnectionGotICECandidate", event);
            return;
         }
         case 4: {
            // Kind 4: reports the gathering state. The local description is attached only when
            // gathering is COMPLETE, as an empty map if none is set.
            PeerConnectionObserver observer = (PeerConnectionObserver) this.payload;
            PeerConnection.IceGatheringState gatheringState = (PeerConnection.IceGatheringState) this.extra;
            WritableMap event = Arguments.createMap();
            event.putInt("pcId", observer.id);
            switch (gatheringState) {
               case NEW:
                  state = "new";
                  break;
               case GATHERING:
                  state = "gathering";
                  break;
               case COMPLETE:
                  state = "complete";
                  break;
               default:
                  break;
            }
            event.putString("iceGatheringState", state);
            if (gatheringState == PeerConnection.IceGatheringState.COMPLETE) {
               SessionDescription localDescription = observer.peerConnection.getLocalDescription();
               WritableMap sdpInfo = Arguments.createMap();
               if (localDescription != null) {
                  sdpInfo.putString("type", localDescription.type.canonicalForm());
                  sdpInfo.putString("sdp", localDescription.description);
               }
               event.putMap("sdp", sdpInfo);
            }
            observer.webRTCModule.sendEvent("peerConnectionIceGatheringChanged", event);
            return;
         }
         case 5:
            PlayerView.setArtwork((PlayerView) this.payload, (Bitmap) this.extra);
            return;
         case 6:
            ((DeferredReceiver) this.payload).receive((DeferredValue) this.extra);
            return;
         case 7: {
            // Kind 7: passes the message to the web view together with the URL it currently shows.
            WebViewMessageBridge bridge = (WebViewMessageBridge) this.payload;
            String message = (String) this.extra;
            MessagingWebView webView = bridge.webView;
            webView.dispatchMessage(message, webView.getUrl());
            return;
         }
         case 8: {
            // Kind 8: hands the pending result's error to the React host. If the result has no
            // error, it only logs.
            ReactHostImpl host = (ReactHostImpl) this.payload;
            PendingResult result = (PendingResult) this.extra;
            Exception error = result.getError();
            if (error != null) {
               host.handleHostException(error);
            } else {
               AppLog.error("Required value was null.");
            }
            return;
         }
         case 9: {
            // Kind 9: waits on destroyLock until no destroy is in progress, then marks context
            // creation as started.
            InstanceManager manager = (InstanceManager) this.payload;
            ContextInitParams params = (ContextInitParams) this.extra;
            ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END);
            synchronized (manager.destroyLock) {
               while (manager.destroying) {
                  try {
                     manager.destroyLock.wait();
                  } catch (InterruptedException e) {
                     // Keep waiting until destruction has finished.
                  }
               }
            }
            manager.creatingContext = true;
            // Every path through this block ends in the catch, whether the executor factory throws
            // or the UnsupportedOperationException below is reached. The catch clears
            // creatingContext and contextThread before passing the exception to the manager's
            // handler.
            try {
               android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
               ReactMarker.logMarker(ReactMarkerConstants.VM_INIT);
               ((JavaScriptExecutorFactory) params.executorFactory).create();
               throw new UnsupportedOperationException("ReactInstanceManager.createReactContext is unsupported. CatalystInstanceImpl has been removed.");
            } catch (Exception e) {
               manager.creatingContext = false;
               manager.contextThread = null;
               ExceptionHandlerHolder exceptionHandler = manager.exceptionHandler;
               exceptionHandler.getClass();
               exceptionHandler.handler.handleException(e);
               return;
            }
         }
         case 10:
            ReactJSScheduler.schedule((Runnable) this.payload, (ReactJSScheduler) this.extra);
            return;
         case 11:
            ((FontLoadCallback) this.payload).onFontLoaded((Typeface) this.extra);
            return;
         case 12: {
            // Kind 12: builds a Surface from the new texture, stores both and points every
            // listener's player at the new surface. Only after that are the old texture and
            // surface released, so no player is switched away after its surface is gone.
            VideoSurfaceHolder holder = (VideoSurfaceHolder) this.payload;
            SurfaceTexture surfaceTexture = (SurfaceTexture) this.extra;
            SurfaceTexture oldSurfaceTexture = holder.surfaceTexture;
            Surface oldSurface = holder.surface;
            Surface newSurface = new Surface(surfaceTexture);
            holder.surfaceTexture = surfaceTexture;
            holder.surface = newSurface;
            for (PlayerComponentListener listener : holder.listeners) {
               listener.player.setVideoSurface(newSurface);
            }
            if (oldSurfaceTexture != null) {
               oldSurfaceTexture.release();
            }
            if (oldSurface != null) {
               oldSurface.release();
            }
            return;
         }
         case 13:
            StatusBarModule.setStyle((Activity) this.payload, (String) this.extra);
            return;
         case 14: {
            // Kind 14: runs the callable and passes its PendingResult to the completion. This
            // happens at once if the result is complete; otherwise the forwarder is queued as a
            // continuation.
            Callable callable = (Callable) this.payload;
            TaskCompletion completion = (TaskCompletion) this.extra;
            CompletionForwarder forwarder = new CompletionForwarder(completion, 0);
            try {
               PendingResult result = (PendingResult) callable.call();
               // The completeness check and the add to continuations both happen while holding
               // result.lock; the inner block on the same lock is reentrant.
               synchronized (result.lock) {
                  boolean complete;
                  synchronized (result.lock) {
                     complete = result.complete;
                  }
                  if (complete) {
                     forwarder.onComplete(result);
                  } else {
                     result.continuations.add(forwarder);
                  }
               }
            } catch (CancellationException e) {
               completion.setCancelled();
            } catch (Exception e) {
               completion.setError(e);
            }
            return;
         }
         case 15: {
            // Kind 15: cancels the dependent future without interrupting it, but only if the
            // task's stored value is a CancellationMarker.
            AbstractResultFuture future = (PendingTask) this.payload;
            Future dependent = (ObservableFuture) this.extra;
            if (future.value instanceof CancellationMarker) {
               dependent.cancel(false);
            }
            return;
         }
         case 16:
            VideoFileRenderer.release((VideoFileRenderer) this.payload, (CountDownLatch) this.extra);
            return;
         case 17:
            VideoFileRenderer.renderFrame((VideoFileRenderer) this.payload, (VideoFrame) this.extra);
            return;
         case 18: {
            VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.payload;
            RenderEvent renderEvent = (RenderEvent) this.extra;
            PlayerComponentListener listener = dispatcher.listener;
            SessionCommand.deliver(listener.player.videoObserver, renderEvent);
            return;
         }
         case 19: {
            // Kind 19: stores the new video size on the player before sending event 25, so
            // listeners that read the player see the new size.
            VideoEventDispatcher dispatcher = (VideoEventDispatcher) this.payload;
            VideoDimensions videoSize = (VideoDimensions) this.extra;
            PlayerComponentListener listener = dispatcher.listener;
            PlayerImpl player = listener.player;
            player.videoSize = videoSize;
            player.listeners.sendEvent(25, new VideoSizeEvent(videoSize));
            return;
         }
         case 20:
            this.syncSession();
            return;
         case 21:
            VideoSource.onFrameCaptured((VideoSource) this.payload, (VideoFrame) this.extra);
            return;
         case 22: {
            // Kind 22: holder.getClass() throws on a null holder before any thread starts. When
            // the flag is set, the release runs as kind 23 on a new thread named
            // "ExoPlayer:WakeLockManager", and kind 23 checks the flag again under the holder
            // lock.
            LockManager manager = (LockManager) this.payload;
            AtomicBoolean released = (AtomicBoolean) this.extra;
            LockHolder holder = manager.holder;
            holder.getClass();
            if (released.get()) {
               new Thread(new EventDispatchTask(23, holder, released), "ExoPlayer:WakeLockManager").start();
            }
            return;
         }
         case 23:
            this.releaseWakeLock();
            return;
         case 24:
            WebRTCModule.enumerateDevices((WebRTCModule) this.payload, (Callback) this.extra);
            return;
         case 25: {
            // Kind 25: resolves the promise with the remote description's type and SDP text.
            PeerConnection peerConnection = (PeerConnection) this.payload;
            Promise promise = (Promise) this.extra;
            WritableMap description = Arguments.createMap();
            SessionDescription remoteDescription = peerConnection.getRemoteDescription();
            // Without a remote description the map is resolved empty, as for the local one above.
            if (remoteDescription != null) {
               description.putString("type", remoteDescription.type.canonicalForm());
               description.putString("sdp", remoteDescription.description);
            }
            promise.resolve(description);
            return;
         }
         case 26:
            ((TrackConsumer) this.payload).accept((VideoTrack) this.extra);
            return;
         case 27: {
            // Kind 27: the Wi-Fi counterpart of kind 22. Its kind-28 task falls to the default
            // case on a thread named "ExoPlayer:WifiLockManager".
            LockManager manager = (LockManager) this.payload;
            AtomicBoolean released = (AtomicBoolean) this.extra;
            LockHolder holder = manager.holder;
            holder.getClass();
            if (released.get()) {
               new Thread(new EventDispatchTask(28, holder, released), "ExoPlayer:WifiLockManager").start();
            }
            return;
         }
         default: {
            // Default, reached by kind 28: releases the Wi-Fi lock under the holder's monitor,
            // only if the flag is still set and a lock exists.
            LockHolder holder = (LockHolder) this.payload;
            AtomicBoolean released = (AtomicBoolean) this.extra;
            synchronized (holder) {
               if (released.get()) {
                  WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) holder.lock;
                  if (wifiLock != null) {
                     wifiLock.release();
                  }
               }
            }
            return;
         }
      }
   }
}
