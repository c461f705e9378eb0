/*
 * Looks up ConnectivityManager once, at construction, and reads the active network's legacy type
 * fresh on every call, for example TYPE_WIFI while on Wi-Fi.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Reports the type of the active network. */
public final class ConnectivityModule {
    private final ConnectivityManager manager;

    public ConnectivityModule(Context context) {
        this.manager = context.getSystemService(ConnectivityManager.class);
    }

    /** The ConnectivityManager TYPE_* of the active network, or -1 when there is none. */
    public int getLevel() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
