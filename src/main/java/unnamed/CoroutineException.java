/*
 * RuntimeException whose cause is the wrapped throwable, which is also exposed directly through
 * the final wrapped field.
 */
package unnamed;

/** Carries an exception out of a coroutine body to be rethrown unwrapped. */
public class CoroutineException extends RuntimeException {
    public final Throwable wrapped;

    public CoroutineException(Throwable wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }
}
