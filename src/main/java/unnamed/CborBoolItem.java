/*
 * A CBOR boolean under major type 7, so it sorts after every other item type.
 */
package unnamed;

public class CborBoolItem extends CborItem {
    public final boolean value;

    public CborBoolItem(boolean value) {
        this.value = value;
    }

    @Override
    protected int majorType() {
        return 7;
    }

    @Override
    protected int compareSameType(CborItem other) {
        // false sorts before true.
        return Boolean.compare(value, ((CborBoolItem) other).value);
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
