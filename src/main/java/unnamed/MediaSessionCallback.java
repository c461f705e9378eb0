/*
 * Routes transport controls to the service only while the session's generation is still the
 * current request.
 */
package unnamed;

import android.media.session.MediaSession;

import br.com.velmevik.app.NotificationAudioService;

/** Media buttons and transport controls of the voice player; they act only on the current request. */
public final class MediaSessionCallback extends MediaSession.Callback {
    public final NotificationAudioService service;
    public final int requestGeneration;

    /**
     * The generation is fixed here, so callbacks from an earlier session stop acting once the
     * service moves on.
     */
    public MediaSessionCallback(NotificationAudioService service, int requestGeneration) {
        this.service = service;
        this.requestGeneration = requestGeneration;
    }

    @Override
    public void onPlay() {
        if (service.isCurrentRequest(requestGeneration)) service.play();
    }

    @Override
    public void onPause() {
        if (service.isCurrentRequest(requestGeneration)) service.pause();
    }

    @Override
    public void onStop() {
        // Stop tears the service down instead of merely pausing.
        if (service.isCurrentRequest(requestGeneration)) service.teardown();
    }

    @Override
    public void onSeekTo(long position) {
        if (service.isCurrentRequest(requestGeneration)) service.seekTo(position);
    }

    @Override
    public void onFastForward() {
        // Skips forward 10,000 ms from the current position.
        if (service.isCurrentRequest(requestGeneration)) service.seekTo(service.getPosition() + 10_000L);
    }

    @Override
    public void onRewind() {
        // The result is passed as is: at 4,000 ms it asks for -6,000.
        if (service.isCurrentRequest(requestGeneration)) service.seekTo(service.getPosition() - 10_000L);
    }
}
