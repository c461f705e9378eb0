/*
 * Result state made of a completion flag, a continuation list and an error. Only getError reads
 * under lock; complete and continuations are public and unguarded here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A task result: completes once, then runs its continuations. */
public final class PendingResult {
    /**
     * The lock is public, so other code can synchronize on the same monitor.
     */
    public final Object lock = new Object();
    public boolean complete;
    public final List<CompletionForwarder> continuations = new ArrayList<>();
    private Exception error;

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }
}
