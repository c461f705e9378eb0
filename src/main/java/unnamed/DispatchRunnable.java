/*
 * A single Runnable class that branches on an integer kind fixed at construction and casts its two
 * untyped arguments to what that kind expects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import br.com.velmevik.app.ConnectBridgeModule;

/**
 * One Runnable for several jobs; the kind selects the body and the types of the two arguments.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Only 11 and 16 are handled; any other kind throws IllegalStateException when run, not when
     * built.
     */
    private final int kind;
    private final Object first;
    private final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                // Runs on ConnectionConfigurer.executor: the push client is set up from the stored
                // config if that has not happened yet, then the follow-up task runs.
                ConnectionConfigurer.ensureConfigured((Context) first);
                ((Runnable) second).run();
                return;
            case 16:
                // Kind 16 needs first to be the ConnectBridgeModule and second the Activity; other
                // types fail with ClassCastException at run time.
                ConnectBridgeModule.runReportUsableScreen((ConnectBridgeModule) first, (Activity) second);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
