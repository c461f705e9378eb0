/*
 * Immutable pair of copy flags, overwrite and intoDirectory, set once through the constructor.
 */
package unnamed;

public final class CopyOptions {
    public final boolean overwrite;
    /** The source goes into the destination directory rather than replacing it. */
    public final boolean intoDirectory;

    public CopyOptions(boolean overwrite, boolean intoDirectory) {
        this.overwrite = overwrite;
        this.intoDirectory = intoDirectory;
    }
}
