// Stand-in for livekit.org.webrtc.VideoSource (WebRTC): keeps the last captured frame.
package livekit.org.webrtc;

public class VideoSource {
    private volatile VideoFrame lastFrame;

    public static void onFrameCaptured(VideoSource source, VideoFrame frame) {
        source.lastFrame = frame;
    }
}
