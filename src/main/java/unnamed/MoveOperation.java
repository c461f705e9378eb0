/*
 * The target and options of a planned move.
 */
package unnamed;

/** A planned move into target. */
public final class MoveOperation extends FileOperation {
    public final CopyOptions options;
    public final DocumentEntry target;
    /** True when target is an existing directory the source moves into. */
    public final boolean intoExistingDirectory;

    public MoveOperation(CopyOptions options, DocumentEntry target, boolean intoExistingDirectory) {
        this.options = options;
        this.target = target;
        // When false, target names the move's own destination.
        this.intoExistingDirectory = intoExistingDirectory;
    }
}
