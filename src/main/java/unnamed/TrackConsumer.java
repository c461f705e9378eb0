/*
 * Callback that receives a WebRTC VideoTrack from the LiveKit library.
 */
package unnamed;

import livekit.org.webrtc.VideoTrack;

public interface TrackConsumer {
    void accept(VideoTrack track);
}
