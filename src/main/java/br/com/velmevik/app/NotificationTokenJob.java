/*
 * Stores the push token under "token" in the native-push preferences with an asynchronous apply,
 * and each call overwrites the last.
 */
package br.com.velmevik.app;

import android.content.Context;

/** Keeps the device's push token, which the bridge status reports and markRegistered needs. */
public final class NotificationTokenJob {
    public static void saveToken(Context context, String token) {
        context.getSharedPreferences("native-push", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }
}
