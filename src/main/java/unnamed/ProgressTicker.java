/*
 * A self-reposting ticker. Each run stops if the service has neither a player session nor a load
 * in progress, and tears the service down if its message is no longer available. Otherwise it
 * refreshes playback and posts itself again on the service's main handler one second later.
 */
package unnamed;

import br.com.velmevik.app.NotificationAudioService;

/** Kind 16: refreshes the voice player's notification once a second while it plays or loads. */
public final class ProgressTicker implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressTicker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind does nothing, so only kind 16 instances tick.
        if (kind != 16) return;
        NotificationAudioService service = (NotificationAudioService) target;
        // Returning without reposting ends the loop, and only a new post starts it again.
        if (service.playerSession == null && !service.loading) return;
        if (!service.isMessageAvailable()) {
            service.teardown();
            return;
        }
        service.refreshPlayback();
        service.mainHandler.postDelayed(this, 1000L);
    }
}
