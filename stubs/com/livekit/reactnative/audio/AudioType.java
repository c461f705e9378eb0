// Stand-in for LiveKit's com.livekit.reactnative.audio.AudioType.
package com.livekit.reactnative.audio;

/**
 * Omits LiveKit's audio mode fields.
 */
public abstract class AudioType {
    public static final class MediaAudioType extends AudioType {
        public MediaAudioType() {}
    }

    public static final class CommunicationAudioType extends AudioType {
        public CommunicationAudioType() {}
    }
}
