/*
 * An unchecked exception carrying either a message with a cause and code 0, or one of two codes
 * with a fixed message.
 */
package unnamed;

public final class FileOperationException extends RuntimeException {
    /** A name conflict without overwrite. */
    public static final int NAME_CONFLICT = 10;
    /** A destination that cannot be used. */
    public static final int BAD_DESTINATION = 11;

    /** NAME_CONFLICT, BAD_DESTINATION, or 0 for a failure given by its message. */
    public final int code;

    public FileOperationException(String message, Throwable cause) {
        super(message, cause);
        this.code = 0;
    }

    public FileOperationException(int code) {
        // Any code other than NAME_CONFLICT gets the unusable-destination text, so 11 and any
        // unlisted code read alike.
        super(code == NAME_CONFLICT ? "Destination already exists" : "Destination is not usable");
        this.code = code;
    }
}
