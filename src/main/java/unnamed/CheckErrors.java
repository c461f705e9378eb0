/*
 * Throws IllegalStateException with the given message and never returns normally to its caller.
 */
package unnamed;

public final class CheckErrors {
    private CheckErrors() {}

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
