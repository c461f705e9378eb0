/*
 * Holds an AudioPlayer built at construction from a PlayerBuilder with fixed audio attributes,
 * wake mode 1 and audio focus handling enabled, plus prepared and released flags that start false.
 */
package unnamed;

import android.content.Context;

public final class PlayerHolder {

  public final AudioPlayer player;
  public boolean isPrepared;
  public boolean isReleased;

  public PlayerHolder(Context context) {
    PlayerBuilder playerBuilder = new PlayerBuilder(context);
    PlayerAudioAttributes audioAttributes = new PlayerAudioAttributes(1, 0, 1, 1, 0, false, true);
    // Each checkState throws if the builder has already produced a player, so every setting has to
    // come before build.
    Assertions.checkState(!playerBuilder.built);
    playerBuilder.audioAttributes = audioAttributes;
    Assertions.checkState(!playerBuilder.built);
    playerBuilder.wakeMode = 1;
    playerBuilder.handleAudioFocus = true;
    this.player = playerBuilder.build();
  }
}
