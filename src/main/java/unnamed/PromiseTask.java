/*
 * Defers one bridge call that needs no epoch. run dispatches by kind to one static runner on the
 * module and hands it the promise to settle.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

/**
 * Runs one promise-only bridge call: 0 cancelDeviceSearchVoice, 1 clearSession, 2 getLaunchTarget.
 */
public final class PromiseTask implements Runnable {
    public final ConnectBridgeModule module;
    public final Promise promise;
    public final int kind;

    public PromiseTask(ConnectBridgeModule module, Promise promise, int kind) {
        this.module = module;
        this.promise = promise;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ConnectBridgeModule.runCancelDeviceSearchVoice(module, promise);
                return;
            case 1:
                ConnectBridgeModule.runClearSession(module, promise);
                return;
            // Any kind other than 0 and 1, including negative values, runs getLaunchTarget.
            default:
                ConnectBridgeModule.runGetLaunchTarget(module, promise);
        }
    }
}
