/*
 * Completes a task once and runs its listeners after completion. setResult or setException records
 * the outcome under the task's lock, then flush drains the listener queue. A listener added later
 * is queued and flushed too, so it runs at once if the task is already done. Listeners run outside
 * the task's lock, each taken from the queue under the queue's own lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** A task completed once through setResult or setException; listeners run on completion. */
public class TaskImpl extends TaskHandle {
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean isCanceled;
    private boolean complete;
    private Object result;
    private Exception exception;

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        // A set isCanceled counts against success even when a result was stored.
        return complete && !isCanceled && exception == null;
    }

    @Override
    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // A failed task rethrows its exception wrapped, so callers should check isSuccessful
            // first.
            throw new IllegalStateException(exception);
        }
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    public void setResult(Object value) {
        synchronized (this) {
            // A second completion of either kind throws; the first outcome stays.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        // Called outside the lock, so listener code can call back into the task without holding
        // its monitor.
        flush();
    }

    public void setException(Exception error) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = error;
        }
        flush();
    }

    private TaskHandle addListener(Executor executor, Object listener) {
        // A listener of another type fails here with ClassCastException before anything is queued.
        listeners.enqueue(new ListenerCallback(executor, (CompletionListener) listener));
        flush();
        return this;
    }

    @Override
    public TaskHandle addOnSuccessListener(Executor executor, Object listener) {
        return addListener(executor, listener);
    }

    @Override
    public TaskHandle addOnFailureListener(Executor executor, Object listener) {
        return addListener(executor, listener);
    }

    /** Runs the queued listeners once the task is complete. */
    public void flush() {
        // Before completion nothing runs and the listeners wait in the queue.
        if (isComplete()) {
            listeners.runAll(this);
        }
    }

    /** The listeners not yet run. */
    public static class ListenerQueue {
        private final ArrayDeque<ListenerCallback> queue = new ArrayDeque<>();

        public synchronized void enqueue(ListenerCallback callback) {
            queue.add(callback);
        }

        void runAll(TaskHandle task) {
            ListenerCallback callback;
            // poll takes one callback at a time under the queue lock, so concurrent flushes never
            // run the same callback twice.
            while ((callback = poll()) != null) {
                callback.run(task);
            }
        }

        private synchronized ListenerCallback poll() {
            return queue.poll();
        }
    }
}
