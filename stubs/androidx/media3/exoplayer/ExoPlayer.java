// Stand-in for androidx.media3.exoplayer.ExoPlayer (media3).
package androidx.media3.exoplayer;

public interface ExoPlayer {
}
