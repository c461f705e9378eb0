/*
 * Static helpers that share the "DebugLog" tag: warn and log write warning and error entries to
 * the Android log and return, while fail throws IllegalArgumentException.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {}

    public static void warn(String message) {
        Log.w("DebugLog", message);
    }

    /** A failed requirement. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Logs a failed requirement; the caller carries on. */
    public static void log(String message) {
        Log.e("DebugLog", message);
    }
}
