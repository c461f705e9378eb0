/*
 * Callback interface with one method, which receives the handle of the finished task.
 */
package unnamed;

/** Told when a task completes, whichever way. */
public interface CompletionListener {
    void onComplete(TaskHandle task);
}
