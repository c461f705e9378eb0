// Stand-in for expo.modules.audio.AudioPlaylist (Expo audio).
package expo.modules.audio;

import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** A playlist: its player (r), its current index (v) and its status flow (e0). */
public class AudioPlaylist {
    public ExoPlayer r;
    public Object v;
    private final MutableStateFlow<Object> status = StateFlowKt.MutableStateFlow(null);

    public StateFlow<Object> e0() {
        return status;
    }
}
