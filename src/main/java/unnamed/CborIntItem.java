/*
 * A CBOR integer whose major type follows its sign: 0 when non-negative, 1 when negative.
 */
package unnamed;

public class CborIntItem extends CborItem {
    public final long value;

    public CborIntItem(long value) {
        this.value = value;
    }

    @Override
    protected int majorType() {
        return value >= 0 ? 0 : 1;
    }

    /** Smaller magnitudes first, as their encodings are shorter. */
    @Override
    protected int compareSameType(CborItem other) {
        // A negative value v stands for magnitude ~v = -1-v, so -1 gives 0 and -5 gives 4. Both
        // sides here always share a sign.
        long a = value >= 0 ? value : ~value;
        long b = ((CborIntItem) other).value >= 0 ? ((CborIntItem) other).value : ~((CborIntItem) other).value;
        return Long.compare(a, b);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
