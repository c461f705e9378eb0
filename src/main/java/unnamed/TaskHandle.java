/*
 * Abstract contract for an asynchronous result: querying completion, success, value and exception,
 * and registering listeners that run with a given executor.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The result of an asynchronous operation, with listeners for its completion. */
public abstract class TaskHandle {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract Object getResult();

    public abstract Exception getException();

    /** The listener is a CompletionListener. */
    public abstract TaskHandle addOnSuccessListener(Executor executor, Object listener);

    /** The listener is a CompletionListener. */
    public abstract TaskHandle addOnFailureListener(Executor executor, Object listener);
}
