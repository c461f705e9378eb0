/*
 * completeWith records the exception on the task through setException.
 */
package unnamed;

/** A task completed with an exception. */
public class FailedTask extends TaskImpl {
    public void completeWith(Exception exception, Object unused) {
        setException(exception);
    }
}
