// Stand-in for expo-video's expo.modules.video.VideoView (the native video player view).
package expo.modules.video;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public VideoView(Context context) {
        super(context);
    }
}
