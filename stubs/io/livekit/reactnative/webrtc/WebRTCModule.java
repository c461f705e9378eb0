// Stand-in for LiveKit's React Native WebRTCModule: keeps the peer connections JS creates, by id.
package io.livekit.reactnative.webrtc;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import livekit.org.webrtc.MediaStream;

import livekit.org.webrtc.PeerConnection;

public class WebRTCModule {
    public final Map<Integer, PeerConnection> peerConnections = new ConcurrentHashMap<>();
    public final Map<String, MediaStream> localStreams = new ConcurrentHashMap<>();
    /** Events sent to JS, each as {name, params}. */
    public final List<Object[]> sentEvents = new CopyOnWriteArrayList<>();

    public void sendEvent(String eventName, WritableMap params) {
        // Events are only recorded in sentEvents; nothing reaches a JS runtime.
        sentEvents.add(new Object[] {eventName, params});
    }

    public MediaStream getStreamForReactTag(String reactTag) {
        return localStreams.get(reactTag);
    }

    /** Lists the media devices: there is no camera or microphone here, so the list is empty. */
    public static void enumerateDevices(WebRTCModule module, Callback callback) {
        callback.invoke(Arguments.createArray());
    }

    /** Applies constraints to a track: no capture device exists, so it is rejected. */
    public static void applyConstraints(WebRTCModule module, String trackId, ReadableMap constraints, Promise promise) {
        promise.reject("E_INVALID", "No track " + trackId);
    }

    /** getUserMedia: no capture device exists, so the error callback gets NotFoundError. */
    public static void getUserMedia(WebRTCModule module, ReadableMap constraints, Callback success, Callback error) {
        error.invoke("NotFoundError", "No capture device");
    }

    /** The transceivers of a connection; the stand-in connection has none. */
    public static WritableArray getTransceiversInfo(int id, PeerConnection connection) {
        return Arguments.createArray();
    }

    /** Creates the peer connection with the given id (its constraints map is not used here). */
    public static Object createPeerConnection(WebRTCModule module, int id, ReadableMap constraints) {
        PeerConnection connection = new PeerConnection();
        module.peerConnections.put(id, connection);
        return connection;
    }

    /** Sets the configuration of connection id; false when there is no such connection. */
    public static Object setPeerConnectionConfiguration(WebRTCModule module, int id, PeerConnection.RTCConfiguration configuration) {
        PeerConnection connection = module.peerConnections.get(id);
        if (connection == null) {
            return false;
        }
        connection.setConfiguration(configuration);
        return true;
    }

    /** Removes the stream with that id from connection id; true when it was there. */
    public static Object removePeerConnectionStream(int id, WebRTCModule module, String streamId) {
        PeerConnection connection = module.peerConnections.get(id);
        // Only the id leaves streamIds; no track is detached from any connection.
        return connection != null && connection.streamIds.remove(streamId);
    }
}
