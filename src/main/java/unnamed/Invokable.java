/*
 * Runs the job chosen by kind. Kind 3 starts the messaging client when the connection
 * configuration is ready.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * One task for several jobs; the kind selects the body.
 */
public final class Invokable implements Runnable {

    private final int kind;

    public Invokable(int kind) {
        this.kind = kind;
    }

    public void invoke() {
        // Any kind other than 3 fails at once, whether invoke or run is called.
        if (kind != 3) throw new IllegalStateException("Unknown kind " + kind);
        // After the push setup at application start: creating the messaging instance starts the
        // push client, so pushes arrive while no React screen runs.
        if (ConnectionConfigurer.isReady()) FirebaseMessaging.getInstance();
    }

    @Override
    public void run() {
        invoke();
    }
}
