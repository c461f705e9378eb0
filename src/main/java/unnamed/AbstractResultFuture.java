/*
 * Holds a single result: complete and fail are synchronized, only the first call settles it, and
 * later calls return false. A null result is stored as the NULL sentinel, so a non-null value
 * always means settled, and failures are wrapped in Failure to tell them apart from values.
 */
package unnamed;

/** A future set once with a value or a failure. */
public class AbstractResultFuture {
    public volatile Object value;

    public synchronized boolean complete(Object result) {
        if (value != null) {
            return false;
        }
        value = result == null ? NULL : result;
        // Wakes every thread waiting on this object's monitor.
        notifyAll();
        return true;
    }

    public synchronized boolean fail(Throwable error) {
        if (value != null) {
            return false;
        }
        value = new Failure(error);
        notifyAll();
        return true;
    }

    private static final Object NULL = new Object();

    private record Failure(Throwable error) {
    }
}
