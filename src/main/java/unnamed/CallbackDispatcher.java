/*
 * Completes a ProxyCallback from a Play services Status result.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

public final class CallbackDispatcher {
    private CallbackDispatcher() {}

    /** A successful status completes callback with the PendingIntent; any other fails it. */
    public static void onResult(Status status, PendingIntent pendingIntent, ProxyCallback callback) {
        // A null status also takes the failure branch, and its message ends in null.
        if (status != null && status.isSuccess()) {
            callback.setResult(pendingIntent);
        } else {
            callback.setException(new IllegalStateException("Call failed: " + status));
        }
    }
}
