// Stand-in for livekit.org.webrtc.VideoFileRenderer (WebRTC): counts rendered frames until released.
package livekit.org.webrtc;

import java.util.concurrent.CountDownLatch;

public class VideoFileRenderer {
    private int frameCount;
    private boolean released;

    /** Releases the renderer on its thread, then lets the waiting caller go on. */
    public static void release(VideoFileRenderer renderer, CountDownLatch latch) {
        synchronized (renderer) {
            renderer.released = true;
        }
        latch.countDown();
    }

    /** Renders one frame unless released. */
    public static void renderFrame(VideoFileRenderer renderer, VideoFrame frame) {
        synchronized (renderer) {
            // No video file is written here; a frame only raises the count.
            if (!renderer.released) {
                renderer.frameCount++;
            }
        }
    }
}
