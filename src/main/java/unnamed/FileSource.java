/*
 * Implemented by DocumentEntry, which reads all three values from its document's provider.
 */
package unnamed;

/** A file or directory that can be copied or moved. */
public interface FileSource {
    String getFileName();

    /** A readable name for messages. */
    String describe();

    boolean isDirectory();
}
