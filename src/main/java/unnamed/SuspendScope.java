/*
 * Holds the one final state of a scope: the first tryComplete or failWith records it, later ones
 * throw, and afterCompletion wakes threads waiting on the scope's monitor.
 */
package unnamed;

/** The scope coroutine of MediaUtils.runSuspending: it completes once, with a value or a failure. */
public class SuspendScope {
    private boolean completed;
    private Object state;

    public synchronized void failWith(CompletedFailure failure) {
        tryComplete(failure);
    }

    /** The final state, or throws when the scope has already completed. */
    public synchronized Object tryComplete(Object result) {
        if (completed) {
            // The message names the state already held, such as the earlier value or failure.
            throw new IllegalStateException("Scope already completed with " + state);
        }
        completed = true;
        state = result;
        return result;
    }

    public synchronized void afterCompletion() {
        notifyAll();
    }
}
