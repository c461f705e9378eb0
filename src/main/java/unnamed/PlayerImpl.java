/*
 * Player state holder: analytics, video observer, size, listeners and output surface;
 * setVideoSurface only stores the surface.
 */
package unnamed;

import android.view.Surface;

public final class PlayerImpl {
    public AnalyticsDispatcher analytics;
    public Object videoObserver;
    public VideoDimensions videoSize;
    public final ListenerSet listeners = new ListenerSet();
    public Surface videoSurface;

    public void setVideoSurface(Surface surface) {
        this.videoSurface = surface;
    }
}
