// Stand-in for LiveKit's React Native class WebRTCView (the WebRTC video view).
package io.livekit.reactnative.webrtc;

import android.content.Context;
import android.view.View;

public class WebRTCView extends View {
    public static final String TAG = "WebRTCView";

    public WebRTCView(Context context) {
        super(context);
    }
}
