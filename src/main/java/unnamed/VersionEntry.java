/*
 * Immutable pair of a library name and its version string.
 */
package unnamed;

/** A library name and its version. */
public class VersionEntry {
    public final String name;
    public final String version;

    public VersionEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
