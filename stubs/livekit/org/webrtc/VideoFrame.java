// Stand-in for livekit.org.webrtc.VideoFrame (WebRTC): a frame and its reference-counted buffer.
package livekit.org.webrtc;

public class VideoFrame {
    public interface Buffer {
        void release();
    }

    public interface I420Buffer extends Buffer {
    }
}
