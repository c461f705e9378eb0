/*
 * Records cancellation or an error, each setter taking the object's lock.
 */
package unnamed;

/** The settable side of a task: cancelled or failed. */
public final class TaskCompletion {
    public boolean cancelled;
    public Exception error;

    public synchronized void setCancelled() {
        cancelled = true;
    }

    public synchronized void setError(Exception error) {
        this.error = error;
    }
}
