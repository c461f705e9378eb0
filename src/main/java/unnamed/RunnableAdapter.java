/*
 * Adapts a Callable into a Runnable that completes a task with the outcome. The kind argument is
 * accepted and not stored.
 */
package unnamed;

import java.util.concurrent.Callable;

/** Kind 28: runs the callable and completes the task with its result or exception. */
public class RunnableAdapter implements Runnable {
    private final TaskImpl task;
    private final Callable callable;

    public RunnableAdapter(int kind, TaskImpl task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        } catch (Throwable t) {
            task.setException(new RuntimeException(t));
        }
    }
}
