// Stand-in for Expo's CodedException: an exception with a message and a cause, reported to JS.
package expo.modules.kotlin.exception;

/**
 * Keeps no error code.
 */
public class CodedException extends Exception {
    public CodedException(String message, Throwable cause) {
        super(message, cause);
    }
}
