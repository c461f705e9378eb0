/*
 * A version number with a compatibility check against a current version.
 */
package unnamed;

/** A Kotlin metadata version such as 2.2.0; strict versions are only read by compilers at least as new. */
public class MetadataVersion {
    public static final MetadataVersion CURRENT = new MetadataVersion(new int[]{2, 2, 0}, false);

    public final int[] numbers;
    public final boolean strict;

    public MetadataVersion(int[] numbers, boolean strict) {
        this.numbers = numbers;
        this.strict = strict;
    }

    private int part(int index) {
        // Missing parts count as 0, so {2} reads as 2.0.0.
        return index < numbers.length ? numbers[index] : 0;
    }

    /** The next minor version is still accepted unless this version is strict. */
    public boolean isCompatibleWith(MetadataVersion current) {
        if (part(0) != current.part(0)) {
            return false;
        }
        // Against 2.2.0: non-strict 2.3.x is accepted and 2.4 is not; strict 2.2.0 and 2.1 are
        // accepted and 2.2.1 is not.
        int newest = strict ? current.part(1) : current.part(1) + 1;
        // A different major part is never compatible.
        return part(1) < newest || part(1) == newest && (!strict || part(2) <= current.part(2));
    }
}
