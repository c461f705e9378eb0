/*
 * Applies a notification-delegate setting once and always completes the callback, so a waiting
 * thread is released even if a system call throws. When delegation is on, Play services becomes
 * the delegate. When it is off, the delegate is cleared only if it is currently Play services.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Makes Play services the notification delegate (or stops it being one) and records that it ran. */
public class ProxyNotificationSetup implements Runnable {
    private static final String PLAY_SERVICES = "com.google.android.gms";

    private final Context context;
    private final boolean delegationEnabled;
    private final ProxyCallback callback;

    public ProxyNotificationSetup(Context context, boolean delegationEnabled, ProxyCallback callback) {
        this.context = context;
        this.delegationEnabled = delegationEnabled;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (delegationEnabled) {
                manager.setNotificationDelegate(PLAY_SERVICES);
            } else if (PLAY_SERVICES.equals(manager.getNotificationDelegate())) {
                manager.setNotificationDelegate(null);
            }
            // Reached only when the manager calls did not throw, so the flag records a run that
            // completed.
            PreferenceStore.getPreferences(context).edit().putBoolean("proxy_notification_initialized", true).apply();
        } finally {
            // Completes with null; doing it in finally means the callback never stays pending.
            callback.setResult(null);
        }
    }
}
