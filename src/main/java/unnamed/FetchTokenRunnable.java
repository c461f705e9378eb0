/*
 * A kind-tagged Runnable; any other kind returns at once without touching the source.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/** Kind 2 fetches the push token on the messaging executor and completes the source with it. */
public final class FetchTokenRunnable implements Runnable {
    public final int kind;
    public final Object messaging;
    public final Object source;

    public FetchTokenRunnable(int kind, Object messaging, Object source) {
        this.kind = kind;
        this.messaging = messaging;
        this.source = source;
    }

    @Override
    public void run() {
        if (kind != 2) return;
        TokenTaskSource tokenSource = (TokenTaskSource) source;
        try {
            // Any exception from the token fetch completes the source as failed instead of
            // escaping run, so waiters on the source see the failure rather than no outcome.
            tokenSource.setResult(((FirebaseMessaging) messaging).blockingGetToken());
        } catch (Exception error) {
            tokenSource.setException(error);
        }
    }
}
