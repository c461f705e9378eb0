/*
 * An immutable holder for an alternating key and value array, the key slot within each pair, and a
 * size.
 */
package unnamed;

/** Map storage in one array where keys and values alternate; keyOffset (0 or 1) is the key's slot in each pair. */
public final class ArrayEntrySet {
    public final Object[] alternatingKeysAndValues;
    public final int keyOffset;
    public final int size;

    public ArrayEntrySet(Object[] alternatingKeysAndValues, int keyOffset, int size) {
        // Keeps the array itself, so later writes to it are visible here.
        this.alternatingKeysAndValues = alternatingKeysAndValues;
        this.keyOffset = keyOffset;
        this.size = size;
    }
}
