/*
 * Carries the failure message together with the collected GL error codes as a read-only list.
 */
package unnamed;

/** A GL or EGL failure, with the GL error codes found. */
public class GlException extends Exception {
    public final ImmutableCollectionBase errorCodes;

    public GlException(String message, ImmutableCollectionBase errorCodes) {
        super(message);
        this.errorCodes = errorCodes;
    }
}
