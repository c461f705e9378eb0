/*
 * Completes a result once and calls its listeners. complete stores the value and error under the
 * lock, copies the waiting listeners and clears them, then calls them outside the lock; listeners
 * added afterwards are called at once.
 */
package unnamed;

import java.util.ArrayList;

/** A result that completes once, with a value or an exception, and then tells its listeners. */
public final class TaskResult {
    public interface CompleteListener {
        void onComplete(TaskResult task);
    }

    private final ArrayList<CompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        // Null before completion or after a failure.
        return result;
    }

    /** Runs the listener at once if the result is already in. */
    public void addOnCompleteListener(CompleteListener listener) {
        synchronized (this) {
            // Checked and added under one lock, so a listener added during completion is either
            // copied by complete or called here, never lost.
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    void complete(Object value, Exception error) {
        ArrayList<CompleteListener> pending;
        synchronized (this) {
            // Later completions are ignored, so the first value or error stays.
            if (complete) return;
            complete = true;
            result = value;
            exception = error;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompleteListener listener : pending) listener.onComplete(this);
    }
}
