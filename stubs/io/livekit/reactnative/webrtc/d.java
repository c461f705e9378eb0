// Stand-in for LiveKit's React Native class d (the WebRTC video view).
package io.livekit.reactnative.webrtc;

import android.content.Context;
import android.view.View;

public class d extends View {
    public static final String F = "WebRTCView";

    public d(Context context) {
        super(context);
    }
}
