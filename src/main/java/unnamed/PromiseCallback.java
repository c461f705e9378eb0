/*
 * Captures the module epoch when a call starts, so a late result can be checked against the
 * module's current epoch before the promise is settled.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

/**
 * A bridge promise bound to the module epoch it was started in (voice search and location).
 */
public final class PromiseCallback {
    public final ConnectBridgeModule module;
    public final Promise promise;
    public final long epoch;

    public PromiseCallback(ConnectBridgeModule module, Promise promise, long epoch) {
        this.module = module;
        this.promise = promise;
        this.epoch = epoch;
    }

    public PromiseCallback(ConnectBridgeModule module, long epoch, Promise promise) {
        this(module, promise, epoch);
    }

    /** Resolves the recognized text, or rejects once the module was closed or the session changed. */
    public void onResult(String text) {
        // If either check fails, the promise is rejected, so text from a closed module or an older
        // session never reaches the caller. For example, with captured epoch 3 and a module that
        // now reports 4, the promise is rejected.
        if (ConnectBridgeModule.isInvalidated(module) || ConnectBridgeModule.epochOf(module) != epoch) {
            promise.reject("E_SESSION_CHANGED", "O acesso foi alterado.");
            return;
        }
        promise.resolve(text);
    }
}
