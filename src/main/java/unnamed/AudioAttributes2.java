package unnamed;

import android.media.AudioAttributes;

/** Audio attributes for the voice player, mapped onto android.media.AudioAttributes. */
public final class AudioAttributes2 {
    public final AudioAttributes attributes;

    public AudioAttributes2(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
            boolean isContentSpatialized, boolean hapticChannelsMuted) {
        this.attributes = new AudioAttributes.Builder()
                .setContentType(contentType)
                .setFlags(flags)
                .setUsage(usage)
                .setAllowedCapturePolicy(allowedCapturePolicy)
                .setSpatializationBehavior(spatializationBehavior)
                .setIsContentSpatialized(isContentSpatialized)
                .setHapticChannelsMuted(hapticChannelsMuted)
                .build();
    }
}
