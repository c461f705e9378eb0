/*
 * A CBOR text string (major type 3), printed in double quotes.
 */
package unnamed;

public class CborStringItem extends CborItem {
    public final String value;

    public CborStringItem(String value) {
        this.value = value;
    }

    @Override
    protected int majorType() {
        return 3;
    }

    /** Shorter first, then in text order. */
    @Override
    protected int compareSameType(CborItem other) {
        String b = ((CborStringItem) other).value;
        // Length is String.length, counted in UTF-16 units, so "z" sorts before "ab".
        return value.length() != b.length() ? Integer.compare(value.length(), b.length()) : value.compareTo(b);
    }

    @Override
    public String toString() {
        return '"' + value + '"';
    }
}
