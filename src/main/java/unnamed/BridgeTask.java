/*
 * Wraps one deferred bridge call as a Runnable. The fields capture the module, an epoch, the
 * promise to settle and a string argument. run then dispatches on kind to the matching static
 * ConnectBridgeModule method, passing the captured values straight through.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

/**
 * Runs one string-argument bridge call for a captured epoch: 0 getCurrentLocation, 1
 * updateLocationSharing, 2 readAgendaContacts, 3 synchronizeSession.
 */
public final class BridgeTask implements Runnable {
    public final ConnectBridgeModule module;
    public final long epoch;
    public final Promise promise;
    public final String value;
    public final int kind;

    public BridgeTask(ConnectBridgeModule module, long epoch, Promise promise, String value, int kind) {
        this.module = module;
        this.epoch = epoch;
        this.promise = promise;
        this.value = value;
        this.kind = kind;
    }

    /**
     * A shorter constructor with epoch and module in the other order; it always selects kind 2.
     */
    public BridgeTask(long epoch, ConnectBridgeModule module, Promise promise, String value) {
        this(module, epoch, promise, value, 2);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ConnectBridgeModule.runGetCurrentLocation(epoch, module, promise, value);
                return;
            case 1:
                ConnectBridgeModule.runUpdateLocationSharing(epoch, module, promise, value);
                return;
            case 2:
                ConnectBridgeModule.runReadAgendaContacts(epoch, module, promise, value);
                return;
            // Every kind other than 0, 1 and 2 lands here, so 3 is not the only value that reaches
            // runSynchronizeSession.
            default:
                ConnectBridgeModule.runSynchronizeSession(epoch, module, promise, value);
        }
    }
}
