/*
 * Unchecked exception for crypto failures, created with a message and optionally with its cause.
 */
package unnamed;

public final class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
