/*
 * Immutable record of a failure's cause and of whether it has already been handled.
 */
package unnamed;

/** The state of a coroutine that completed with an exception. */
public class CompletedFailure {
    public final Throwable cause;
    public final boolean handled;

    public CompletedFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
