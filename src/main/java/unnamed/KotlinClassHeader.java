/*
 * Holds the metadata header read from one class file; each field is fixed at construction, and the
 * arrays are kept as given.
 */
package unnamed;

/** The Kotlin metadata header of a class file. */
public class KotlinClassHeader {
    public final KotlinClassKind kind;
    public final MetadataVersion metadataVersion;
    public final String[] data;
    public final String[] incompatibleData;
    public final String[] strings;
    public final String packageName;
    public final int flags;

    public KotlinClassHeader(KotlinClassKind kind, MetadataVersion metadataVersion, String[] data, String[] incompatibleData, String[] strings, String packageName, int flags) {
        this.kind = kind;
        this.metadataVersion = metadataVersion;
        this.data = data;
        this.incompatibleData = incompatibleData;
        this.strings = strings;
        this.packageName = packageName;
        this.flags = flags;
    }
}
