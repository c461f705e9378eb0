// Stand-in for livekit.org.webrtc.VideoTrack (WebRTC).
package livekit.org.webrtc;

public class VideoTrack {
}
