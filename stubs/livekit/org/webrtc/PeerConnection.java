// Stand-in for the WebRTC PeerConnection: holds its configuration and the ids of its streams.
package livekit.org.webrtc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PeerConnection {
    public final Set<String> streamIds = new CopyOnWriteArraySet<>();
    private volatile RTCConfiguration configuration;

    public static class RTCConfiguration {
    }

    public boolean setConfiguration(RTCConfiguration configuration) {
        this.configuration = configuration;
        return true;
    }
}
