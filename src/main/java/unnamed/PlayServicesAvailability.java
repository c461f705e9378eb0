/*
 * checkAvailability looks up the Play services package and reduces it to a status code.
 * getResolutionIntent maps that code to the package's store listing or its app-details settings
 * screen. showErrorNotification posts a warning whose title depends on the code. The same codes 0
 * to 3 flow through all three methods; any other value gets no intent and a generic title.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/** Whether Google Play services can be used, and the notification that says how to fix it. */
public class PlayServicesAvailability {
    private static final String PACKAGE = "com.google.android.gms";
    private static final String CHANNEL_ID = "play-services";

    /** 0 usable, 1 missing, 2 older than clientVersion, 3 disabled. */
    public int checkAvailability(Context context, int clientVersion) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
            // Disabled is checked before the version, so a disabled package that is also too old
            // reports 3, not 2.
            if (info.applicationInfo != null && !info.applicationInfo.enabled) {
                return 3;
            }
            // For example, installed version 200 with clientVersion 210 gives 2; version 210 or
            // higher gives 0.
            return info.getLongVersionCode() < clientVersion ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed, or not visible to this app, gives 1.
            return 1;
        }
    }

    /** The screen that fixes status, or null when there is none. */
    public Intent getResolutionIntent(int status, Context context, String tag) {
        switch (status) {
            case 1:
            case 2:
                // Missing and outdated both open the store listing for the package.
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
            case 3:
                // Opens the package's app-details screen, where it can be enabled again.
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PACKAGE, null));
            default:
                // Status 0 and unknown codes have no resolution.
                return null;
        }
    }

    public void showErrorNotification(Context context, int status, PendingIntent resolution) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // This runs on every call; creating a channel with an existing id does not add a second
        // one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        String title = status == 1 ? "Google Play services is missing"
                : status == 2 ? "Google Play services needs an update"
                : status == 3 ? "Google Play services is disabled"
                : "Google Play services is not valid";
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(title)
                .setAutoCancel(true);
        if (resolution != null) {
            builder.setContentIntent(resolution);
        }
        // The tag and the status form the id, so a new notice for the same status replaces the old
        // one, and different statuses can be shown side by side.
        manager.notify(CHANNEL_ID, status, builder.build());
    }
}
