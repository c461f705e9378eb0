/*
 * Adapter that completes its own TaskResult through complete(result, error), passing null in the
 * slot that does not apply.
 */
package unnamed;

/** Completes its task once with the fetched token or the failure. */
public final class TokenTaskSource {
    /**
     * Created along with the source, so listeners can be attached before setResult or setException
     * is called.
     */
    public final TaskResult task = new TaskResult();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception error) {
        // A failure is signalled by a null result paired with the exception.
        task.complete(null, error);
    }
}
