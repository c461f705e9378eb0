/*
 * One-shot completion guarded by the instance monitor. Whichever of setResult or setException runs
 * first wins and wakes every waiting thread.
 */
package unnamed;

/** A result that is set once, either a value or an exception. */
public class ProxyCallback {
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean setResult(Object value) {
        // A second completion returns false and leaves the first value or exception in place.
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        notifyAll();
        return true;
    }

    public synchronized boolean setException(Exception error) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = error;
        notifyAll();
        return true;
    }
}
