/*
 * Defers one epoch-bound bridge call to a later run. The constructor captures the module, epoch,
 * promise and kind. run dispatches by kind to a static runner on the module and hands it the
 * captured epoch, so the runner can tell whether the session changed in between.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

/**
 * Runs one promise-only bridge call for a captured epoch: 0 markRegistered, 1 readLegacySession,
 * 2 recognizeDeviceSearchVoice, 3 the push token fetch.
 */
public final class PromiseActionTask implements Runnable {
    public final ConnectBridgeModule module;
    public final long epoch;
    public final Promise promise;
    public final int kind;

    public PromiseActionTask(ConnectBridgeModule module, long epoch, Promise promise, int kind) {
        this.module = module;
        this.epoch = epoch;
        this.promise = promise;
        this.kind = kind;
    }

    /**
     * Same as the constructor above with the promise and epoch arguments in the other order, so
     * callers can pass either.
     */
    public PromiseActionTask(ConnectBridgeModule module, Promise promise, long epoch, int kind) {
        this(module, epoch, promise, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ConnectBridgeModule.runMarkRegistered(module, epoch, promise);
                return;
            case 1:
                ConnectBridgeModule.runReadLegacySession(module, epoch, promise);
                return;
            case 2:
                ConnectBridgeModule.runRecognizeDeviceSearchVoice(module, epoch, promise);
                return;
            // Every kind other than 0, 1 and 2, including negative values, falls through to the
            // push token fetch.
            default:
                ConnectBridgeModule.runFetchPushToken(module, epoch, promise);
        }
    }
}
