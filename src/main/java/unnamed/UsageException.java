/*
 * Unchecked exception that carries a message and a cause.
 */
package unnamed;

public final class UsageException extends RuntimeException {
    public UsageException(String message, Throwable cause) {
        super(message, cause);
    }
}
