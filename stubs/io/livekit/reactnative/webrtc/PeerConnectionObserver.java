// Stand-in for LiveKit's React Native PeerConnectionObserver: a connection, its id, module and data channels.
package io.livekit.reactnative.webrtc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import livekit.org.webrtc.PeerConnection;

public class PeerConnectionObserver {
    public final Map<String, Object> dataChannels = new ConcurrentHashMap<>();
    public int id;
    public PeerConnection peerConnection;
    public WebRTCModule webRTCModule;
}
