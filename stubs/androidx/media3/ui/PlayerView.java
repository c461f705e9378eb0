// Stand-in for androidx.media3.ui.PlayerView (media3 ui): a frame that keeps the artwork it is given and draws nothing.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    private Bitmap artwork;

    public PlayerView(Context context) {
        super(context);
    }

    /** Sets the artwork and redraws. */
    public static void setArtwork(PlayerView view, Bitmap artwork) {
        view.artwork = artwork;
        view.invalidate();
    }
}
