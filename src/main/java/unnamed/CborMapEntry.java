/*
 * An immutable key/value pair of CBOR items.
 */
package unnamed;

public class CborMapEntry {
    public final CborItem key;
    public final CborItem value;

    public CborMapEntry(CborItem key, CborItem value) {
        this.key = key;
        this.value = value;
    }
}
