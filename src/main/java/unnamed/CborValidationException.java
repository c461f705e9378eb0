/*
 * A subclass of CborParseException, so callers catching parse errors receive these too.
 */
package unnamed;

/** Valid CBOR that is not canonical. */
public class CborValidationException extends CborParseException {
    public CborValidationException(String message) {
        super(message);
    }
}
