/*
 * Static wrappers over android.util.Log that write every message under one tag.
 */
package unnamed;

import android.util.Log;

/**
 * Error reports that are logged without throwing; callers return right after.
 */
public final class AppLog {

    private static final String TAG = "Connect";

    private AppLog() {
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable error) {
        // String.valueOf turns a null exception message into the text "null".
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    /** A value that no branch of a when expression matches. */
    public static void unreachable() {
        Log.e(TAG, "No when branch matched");
    }

    /**
     * Delegates so that both names log the same text.
     */
    public static void noWhenBranchMatched() {
        unreachable();
    }

    /** The last element of an empty list was asked for. */
    public static void reportEmpty() {
        Log.e(TAG, "List is empty.");
    }
}
