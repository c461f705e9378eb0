/*
 * Runs the completion listener on the executor passed to the constructor, never directly on the
 * calling thread unless that executor does so.
 */
package unnamed;

import java.util.concurrent.Executor;

/** A completion listener and the executor it runs on. */
public class ListenerCallback {
    private final Executor executor;
    private final CompletionListener listener;

    public ListenerCallback(Executor executor, CompletionListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void run(TaskHandle task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
