/*
 * Copies a result's error onto a completion. A result without an error leaves the completion
 * untouched, and the kind argument is not kept.
 */
package unnamed;

/** Passes a finished result's failure on to a completion. */
public final class CompletionForwarder {
    private final TaskCompletion completion;

    public CompletionForwarder(TaskCompletion completion, int kind) {
        this.completion = completion;
    }

    public void onComplete(PendingResult result) {
        Exception error = result.getError();
        if (error != null) {
            completion.setError(error);
        }
    }
}
