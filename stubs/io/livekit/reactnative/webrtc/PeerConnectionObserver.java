// Stand-in for LiveKit's React Native PeerConnectionObserver: a connection, its id, module and data channels.
package io.livekit.reactnative.webrtc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import livekit.org.webrtc.PeerConnection;

public class PeerConnectionObserver {
    public final Map<String, Object> a = new ConcurrentHashMap<>();
    public int b;
    public PeerConnection d;
    public WebRTCModule i;
}
