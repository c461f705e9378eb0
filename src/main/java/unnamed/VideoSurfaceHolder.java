/*
 * Mutable holder for a video output's SurfaceTexture and Surface, plus its listeners. The listener
 * list is copy-on-write, so it can be iterated while listeners are added or removed.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoSurfaceHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final List<PlayerComponentListener> listeners = new CopyOnWriteArrayList<>();
}
