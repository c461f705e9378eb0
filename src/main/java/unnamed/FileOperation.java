package unnamed;

/** A planned file operation. */
public abstract class FileOperation {
}
