/*
 * Runnable that captures the arguments of a cacheNotificationPhotos call so the work can be queued
 * on an executor. run passes them unchanged to ConnectBridgeModule.runCacheNotificationPhotos. The
 * fields are final, so the work sees the epoch and session hash from when the task was created,
 * not from when it runs.
 */
package unnamed;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Promise;

/** Stores the room photos of cacheNotificationPhotos on the session executor. */
public final class PhotoCacheTask implements Runnable {
    public final ConnectBridgeModule module;
    public final long epoch;
    public final String sessionHash;
    public final Promise promise;
    public final String encoded;

    public PhotoCacheTask(ConnectBridgeModule module, long epoch, String sessionHash, Promise promise, String encoded) {
        this.module = module;
        this.epoch = epoch;
        this.sessionHash = sessionHash;
        this.promise = promise;
        this.encoded = encoded;
    }

    @Override
    public void run() {
        ConnectBridgeModule.runCacheNotificationPhotos(module, epoch, sessionHash, promise, encoded);
    }
}
