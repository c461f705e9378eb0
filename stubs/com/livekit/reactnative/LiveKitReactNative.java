// Stand-in for LiveKit's com.livekit.reactnative.LiveKitReactNative: keeps the audio type the (absent) WebRTC audio module would use.
package com.livekit.reactnative;

import android.content.Context;
import com.livekit.reactnative.audio.AudioType;

public final class LiveKitReactNative {
    private static volatile AudioType audioType;

    private LiveKitReactNative() {}

    /**
     * Keeps only the type; the context is ignored.
     */
    public static void setup(Context context, AudioType type) { audioType = type; }

    public static AudioType getAudioType() { return audioType; }
}
