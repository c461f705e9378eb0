/*
 * Base type for CBOR values.
 */
package unnamed;

/** A CBOR value. Items sort by major type, then as each type defines (canonical key order). */
public abstract class CborItem implements Comparable<CborItem> {
    protected abstract int majorType();

    protected abstract int compareSameType(CborItem other);

    @Override
    public int compareTo(CborItem other) {
        int byType = Integer.compare(majorType(), other.majorType());
        // Different major types never reach compareSameType, so subclasses may cast other to their
        // own class.
        return byType != 0 ? byType : compareSameType(other);
    }
}
