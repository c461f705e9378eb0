/*
 * Runs on the constructing thread's looper, or on the main looper if that thread has none. On
 * message 1 it checks Play services availability and, for statuses 1, 2, 3 and 9, shows an error
 * notification with a resolution PendingIntent.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class GoogleApiHandler extends LooperHandler {
    public final Context appContext;
    public final PlayServicesAvailability availability;

    public GoogleApiHandler(PlayServicesAvailability availability, Context context) {
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 1);
        this.availability = availability;
        // Keeps the application context rather than the caller's.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Any other message code is logged and dropped.
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int clientVersion = PlayServicesVersion.clientVersion;
        Context context = this.appContext;
        int status = availability.checkAvailability(context, clientVersion);
        int apkVersion = PlayServicesUtils.apkVersion;
        // Other statuses produce no notification.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getResolutionIntent(status, context, "n");
            // A null resolution intent is passed on as a null PendingIntent.
            availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
