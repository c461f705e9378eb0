/*
 * Never returns normally; the RuntimeException return type lets callers write throw propagate(t)
 * to satisfy the compiler.
 */
package unnamed;

public final class ErrorUtils {
    /** Rethrows t unchanged if unchecked, else wrapped in a RuntimeException. */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof RuntimeException e) {
            throw e;
        }
        if (t instanceof Error e) {
            throw e;
        }
        throw new RuntimeException(t);
    }
}
