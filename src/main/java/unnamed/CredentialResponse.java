/*
 * Abstract base of the credential responses, with no instance state of its own.
 */
package unnamed;

public abstract class CredentialResponse {
    /** The NAL unit start code. */
    public static final byte[] DEFAULT = {0, 0, 0, 1};
}
