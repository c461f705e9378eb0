/*
 * Downloads a voice message off the main thread and then plays it, with one object serving both
 * passes. The first run fetches the file and reposts itself to the service's main handler. The
 * second run checks that the request is still current, then creates a player and waits for its
 * prepared or error callback. Nothing from a request whose generation the service no longer
 * considers current gets played or reported.
 */
package unnamed;

import android.media.MediaPlayer;

import br.com.velmevik.app.NotificationAudioService;

import java.io.File;

/**
 * Runs twice: first on the service's executor, where it downloads the voice message, then on the
 * main thread, where it opens the file in a new player and starts playback once prepared.
 */
public final class AudioPreparer implements Runnable, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public final NotificationAudioService service;
    public final int requestGeneration;
    public final String conversation;
    public final String token;
    public final long messageId;
    private boolean fetched;
    private File file;
    private boolean failed;

    public AudioPreparer(NotificationAudioService service, int requestGeneration, String conversation, String token, long messageId) {
        this.service = service;
        this.requestGeneration = requestGeneration;
        this.conversation = conversation;
        this.token = token;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // The fetched flag picks the pass: false on the executor run, and set true before
        // reposting so the main-thread run takes the second branch.
        if (!fetched) {
            try {
                file = service.fetchAudioFile(requestGeneration, conversation, token, messageId);
            } catch (Exception error) {
                // A fetch error is only recorded here and reported later on the main thread.
                failed = true;
            }
            fetched = true;
            service.mainHandler.post(this);
            return;
        }
        // A newer request has started since the fetch, so the downloaded file is deleted and
        // nothing is shown.
        if (!service.isCurrentRequest(requestGeneration)) {
            if (file != null) file.delete();
            return;
        }
        if (failed) {
            service.fail("Não foi possível carregar o áudio.");
            return;
        }
        // A null file means the request was cancelled.
        if (file == null) return;
        service.tempAudioFile = file;
        service.playerSession = new PlayerHolder(service);
        try {
            service.playerSession.player.prepare(file.getPath(), this, this);
        } catch (Exception error) {
            service.fail("Não foi possível reproduzir o áudio.");
        }
    }

    /**
     * True only for this request's player while it is still unprepared, so callbacks from replaced
     * or already prepared players are ignored.
     */
    private boolean isCurrentPlayer(MediaPlayer player) {
        PlayerHolder holder = service.playerSession;
        return service.isCurrentRequest(requestGeneration) && holder != null && !holder.isPrepared
                && holder.player.mediaPlayer == player;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if (!isCurrentPlayer(player)) return;
        service.loading = false;
        service.updateMetadata(service.getDuration());
        service.play();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (isCurrentPlayer(player)) service.fail("Não foi possível reproduzir o áudio.");
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
