/*
 * Builds an android.media.AudioAttributes once, in the constructor, from raw framework values.
 * Newer setters are applied only when the device's API level has them.
 */
package unnamed;

import android.media.AudioAttributes;
import android.os.Build;

/** Audio attributes for the voice player, mapped onto android.media.AudioAttributes (setters the device lacks are skipped). */
public final class PlayerAudioAttributes {
    public final AudioAttributes attributes;

    public PlayerAudioAttributes(int contentType, int flags, int usage, int allowedCapturePolicy, int spatializationBehavior,
            boolean isContentSpatialized, boolean hapticChannelsMuted) {
        // Content type, flags and usage are set on every API level, and the values go to the
        // framework unchanged.
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage);
        // Capture policy and haptic muting exist from API Q; older devices ignore those arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowedCapturePolicy(allowedCapturePolicy).setHapticChannelsMuted(hapticChannelsMuted);
        }
        // The spatialization setters exist from API S_V2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            builder.setSpatializationBehavior(spatializationBehavior).setIsContentSpatialized(isContentSpatialized);
        }
        this.attributes = builder.build();
    }
}
