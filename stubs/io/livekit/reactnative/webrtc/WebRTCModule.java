// Stand-in for LiveKit's React Native WebRTCModule: keeps the peer connections JS creates, by id.
package io.livekit.reactnative.webrtc;

import com.facebook.react.bridge.ReadableMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import livekit.org.webrtc.PeerConnection;

public class WebRTCModule {
    public final Map<Integer, PeerConnection> peerConnections = new ConcurrentHashMap<>();

    /** Creates the peer connection with the given id (its constraints map is not used here). */
    public static Object D(WebRTCModule module, int id, ReadableMap constraints) {
        PeerConnection connection = new PeerConnection();
        module.peerConnections.put(id, connection);
        return connection;
    }

    /** Sets the configuration of connection id; false when there is no such connection. */
    public static Object t(WebRTCModule module, int id, PeerConnection.RTCConfiguration configuration) {
        PeerConnection connection = module.peerConnections.get(id);
        if (connection == null) {
            return false;
        }
        connection.setConfiguration(configuration);
        return true;
    }

    /** Removes the stream with that id from connection id; true when it was there. */
    public static Object q(int id, WebRTCModule module, String streamId) {
        PeerConnection connection = module.peerConnections.get(id);
        return connection != null && connection.streamIds.remove(streamId);
    }
}
