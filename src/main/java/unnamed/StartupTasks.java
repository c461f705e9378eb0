/*
 * Static entry point for start-up work; run only delegates to ContentQuery.ensureChannels.
 */
package unnamed;

import android.content.Context;

/**
 * Work done once at application start.
 */
public final class StartupTasks {

    private StartupTasks() {
    }

    /** Creates the message and call channels, so they exist before the first push or call. */
    public static void run(Context context) {
        ContentQuery.ensureChannels(context);
    }
}
