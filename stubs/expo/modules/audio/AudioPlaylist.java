// Stand-in for expo.modules.audio.AudioPlaylist (Expo audio).
package expo.modules.audio;

import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** A playlist: its player, its current index and its status flow. */
public class AudioPlaylist {
    public ExoPlayer player;
    public Object currentIndex;
    private final MutableStateFlow<Object> status = StateFlowKt.MutableStateFlow(null);

    public StateFlow<Object> getStatus() {
        return status;
    }
}
