/*
 * Sets up the push client on a single background thread and turns off caching for HTTP
 * connections. applyConfig and ensureConfigured both reach apply. apply first checks that the
 * config text parses as JSON and then initializes the default app from the application context.
 * The volatile app field makes the result visible to isReady on any thread.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the push client from the config stored in `native-push`/`config`, and the app's HTTP
 * connections.
 */
public final class ConnectionConfigurer {

    /** The push setup and the tasks that need it run here, one at a time. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static volatile FirebaseApp app;

    private ConnectionConfigurer() {
    }

    /** Queues the push client setup. A missing config ("{}" or null) means the built-in defaults. */
    public static void applyConfig(Context context, String json) {
        // The application context is captured so that the queued task keeps no Activity alive.
        Context appContext = context.getApplicationContext();
        executor.execute(() -> apply(appContext, json));
    }

    /** On the executor: applies the stored config unless the push client is already set up. */
    static void ensureConfigured(Context context) {
        if (app == null) {
            apply(context.getApplicationContext(),
                    context.getSharedPreferences("native-push", Context.MODE_PRIVATE).getString("config", "{}"));
        }
    }

    /** A config that does not parse leaves the push client unconfigured. */
    private static void apply(Context context, String json) {
        try {
            // The parsed object is discarded, so this step only rejects malformed text, and a null
            // config is read as an empty object.
            new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            AppLog.error("Invalid push config: " + e.getMessage());
            return;
        }
        app = FirebaseApp.initializeApp(context);
    }

    /** True once the push client is set up. */
    public static boolean isReady() {
        return app != null;
    }

    /** Called after method, timeouts and Origin are set: answers carry tokens and are not cached. */
    public static void configure(HttpURLConnection connection) {
        // HttpURLConnection rejects this setting once it is connected, so call this before connect
        // or any read.
        connection.setUseCaches(false);
    }
}
