// Stand-in for the WebRTC PeerConnection: holds its configuration and the ids of its streams.
package livekit.org.webrtc;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PeerConnection {
    public final Set<String> streamIds = new CopyOnWriteArraySet<>();
    private volatile RTCConfiguration configuration;

    public static class RTCConfiguration {
    }

    /**
     * No method sets these, so both getters always return null here.
     */
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public boolean setConfiguration(RTCConfiguration configuration) {
        this.configuration = configuration;
        // Always accepted here.
        return true;
    }
}
