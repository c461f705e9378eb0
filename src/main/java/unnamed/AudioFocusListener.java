/*
 * A focus listener with a kind tag and an untyped target; only kind 2 reacts, and it casts the
 * target to NotificationAudioService.
 */
package unnamed;

import android.media.AudioManager;

import br.com.velmevik.app.NotificationAudioService;

/** Kind 2: the voice player pauses when it loses audio focus. */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus losses are negative (loss, transient loss, transient loss with ducking); gains are
        // positive and ignored, as is every kind other than 2.
        if (kind == 2 && focusChange < 0) ((NotificationAudioService) target).pause();
    }
}
