/*
 * Runs one of the module's lifecycle hooks, chosen by kind, when it is posted as a Runnable.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

/**
 * Runs the module's host and session hooks on the UI thread: 0 host destroyed, 1 session changed,
 * 2 host paused.
 */
public final class LifecycleTask implements Runnable {
    public final ConnectBridgeModule module;
    public final int kind;

    public LifecycleTask(ConnectBridgeModule module, int kind) {
        this.module = module;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ConnectBridgeModule.runHostDestroy(module);
                return;
            case 1:
                ConnectBridgeModule.runChangeSession(module);
                return;
            // Every kind other than 0 and 1 runs the host-pause hook.
            default:
                ConnectBridgeModule.runHostPause(module);
        }
    }
}
