/*
 * Writes errors and warnings to the Android log, one at a time under a shared lock.
 */
package unnamed;

public abstract class Log2 {
    public static final Object lock = new Object();

    public abstract String getSignature();

    public static void error(String tag, String message, Throwable error) {
        // The shared lock keeps one call's output from interleaving with another's.
        synchronized (lock) {
            android.util.Log.e(tag, appendThrowable(message, error));
        }
    }

    public static void warn(String tag, String message) {
        synchronized (lock) {
            android.util.Log.w(tag, message);
        }
    }

    /** The message followed by the throwable's stack trace, on new lines. */
    public static String appendThrowable(String message, Throwable error) {
        String trace = android.util.Log.getStackTraceString(error);
        // Log.getStackTraceString returns "" for a null throwable, so the message alone is logged.
        // Otherwise every trace line is indented two spaces.
        return trace.isEmpty() ? message : message + "\n  " + trace.replace("\n", "\n  ") + "\n";
    }

    /** A type's attributes are its annotations. */
    public static Object wrapAnnotations(AnnotationSet annotations) {
        // Returns the same object; nothing is copied.
        return annotations;
    }
}
