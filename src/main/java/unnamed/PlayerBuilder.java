/*
 * Mutable settings for the voice player, turned into an AudioPlayer by a single build call.
 */
package unnamed;

import android.content.Context;

/** Collects the voice player's settings; build() may run once. */
public final class PlayerBuilder {
    public final Context context;
    public boolean built;
    public PlayerAudioAttributes audioAttributes;
    public int wakeMode;
    // Stored only: NotificationAudioService requests audio focus itself.
    public boolean handleAudioFocus;

    public PlayerBuilder(Context context) {
        this.context = context;
    }

    public AudioPlayer build() {
        // The built flag is set only after this check passes, so the second call is the one
        // rejected.
        Assertions.checkState(!built);
        built = true;
        // Only the context, audio attributes and wake mode reach the player; handleAudioFocus is
        // not passed.
        return new AudioPlayer(context, audioAttributes, wakeMode);
    }
}
