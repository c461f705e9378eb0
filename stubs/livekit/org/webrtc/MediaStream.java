// Stand-in for livekit.org.webrtc.MediaStream (WebRTC): its video tracks.
package livekit.org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStream {
    public final List<VideoTrack> videoTracks = new CopyOnWriteArrayList<>();
}
