/*
 * A checked exception for parse failures, built from a message or wrapping an underlying cause.
 */
package unnamed;

/** Input that is not valid CBOR, or that the parser does not support. */
public class CborParseException extends Exception {
    public CborParseException(String message) {
        super(message);
    }

    public CborParseException(Throwable cause) {
        super(cause);
    }
}
