/*
 * Wraps one MediaPlayer and gates every control call on prepared, which the prepared listener sets
 * and release clears. prepare must be called first. Until its asynchronous preparation finishes,
 * play and seek do nothing, and the queries report 0, TIME_UNSET or false. After a seek, the
 * asked-for position is reported instead of the player's own until the seek-complete listener
 * clears it.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;

import java.io.IOException;

/** The voice message player, backed by android.media.MediaPlayer. Not final: SwitchFunction casts to it. */
public class AudioPlayer {
    /** Returned by getDuration while the duration is unknown. */
    public static final long TIME_UNSET = -9223372036854775807L;

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean prepared;
    /** The position asked for until the seek completes, as the player's position; -1 when none. */
    private long seekTarget = -1;

    /**
     * Null attributes leave the player's defaults in place. Wake mode 1 keeps a partial wake lock
     * while playing, which needs the WAKE_LOCK permission.
     */
    public AudioPlayer(Context context, PlayerAudioAttributes audioAttributes, int wakeMode) {
        if (audioAttributes != null) mediaPlayer.setAudioAttributes(audioAttributes.attributes);
        if (wakeMode == 1) mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /** Opens the file and prepares it asynchronously; the listeners run on the calling looper. */
    public void prepare(String path, MediaPlayer.OnPreparedListener onReady, MediaPlayer.OnErrorListener onError) throws IOException {
        // The listeners are set before prepareAsync so no callback is missed, and prepared is set
        // before onReady runs, so onReady may already start playback.
        mediaPlayer.setOnPreparedListener(player -> {
            prepared = true;
            onReady.onPrepared(player);
        });
        mediaPlayer.setOnErrorListener(onError);
        mediaPlayer.setOnSeekCompleteListener(player -> seekTarget = -1);
        // setDataSource works only on a fresh player, so prepare can be called once per instance;
        // it throws IOException for a path that cannot be opened.
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (!prepared) return;
        // start also resumes after a pause; pause is called only while playing, since pausing in
        // other states is a player error.
        if (playWhenReady) mediaPlayer.start();
        else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isSeekable() {
        // A duration of 0 or less, which covers unknown ones, means not seekable.
        return prepared && mediaPlayer.getDuration() > 0;
    }

    public void seekTo(long positionMs) {
        if (!prepared) return;
        // Clamps to what the int seek accepts: -500 becomes 0, and 3000000000 becomes
        // Integer.MAX_VALUE, so the cast below cannot wrap.
        seekTarget = Math.min(Integer.MAX_VALUE, Math.max(0L, positionMs));
        mediaPlayer.seekTo((int) seekTarget);
    }

    public long getCurrentPosition() {
        // During a seek the target is reported, so a progress display does not jump back to the
        // old position.
        return !prepared ? 0L : seekTarget >= 0 ? seekTarget : mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        if (!prepared) return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        // A negative duration from the player means unknown and maps to TIME_UNSET.
        return duration < 0 ? TIME_UNSET : duration;
    }

    public void release() {
        // prepared is cleared first, so later calls are no-ops instead of touching the released
        // player.
        prepared = false;
        mediaPlayer.release();
    }
}
