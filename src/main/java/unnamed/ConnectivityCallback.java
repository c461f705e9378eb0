/*
 * Stores a kind and a context. onAvailable runs on the thread where ConnectivityManager delivers
 * its callbacks. For kind 0 it hands the context to the upload job's scheduler each time a network
 * appears; other kinds ignore the event.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import br.com.velmevik.app.NotificationVoiceReplyUploadJob;

/**
 * Default-network callback registered at start (kind 0).
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    private final int kind;
    private final Context context;

    public ConnectivityCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    /** When a network is back, pending voice replies are queued for upload. */
    @Override
    public void onAvailable(Network network) {
        if (kind == 0) NotificationVoiceReplyUploadJob.scheduleUploadJob(context);
    }
}
