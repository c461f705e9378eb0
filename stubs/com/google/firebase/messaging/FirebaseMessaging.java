// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (token made on this device, kept per install).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.google.firebase.FirebaseApp;
import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /** Runs the token work off the caller's thread. */
    public final Executor tokenExecutor = Executors.newSingleThreadExecutor();
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** The shared instance of the default app. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    /** Starts auto-init work in the real client; nothing to start here. */
    public void g() {}

    /** The install's token: made once from random bytes and kept until the app data is cleared. */
    public synchronized String blockingGetToken() {
        SharedPreferences store = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        // The real client gets the token from Firebase's servers; here it is generated locally, so
        // no network wait or network failure can occur.
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            store.edit().putString("token", token).commit();
        }
        return token;
    }
}
