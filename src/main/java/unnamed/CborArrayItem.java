/*
 * A CBOR array (major type 4) holding its elements as a list. It is ordered against other arrays
 * by length first, then element by element via compareTo.
 */
package unnamed;

import java.util.List;

public class CborArrayItem extends CborItem {
    public final List<CborItem> values;

    public CborArrayItem(List values) {
        // The list is stored as given, not copied.
        this.values = values;
    }

    @Override
    protected int majorType() {
        return 4;
    }

    /** Shorter first, then element by element. */
    @Override
    protected int compareSameType(CborItem other) {
        List<CborItem> b = ((CborArrayItem) other).values;
        // For example, [5] sorts before [1, 2] because size is compared first.
        if (values.size() != b.size()) {
            return Integer.compare(values.size(), b.size());
        }
        for (int i = 0; i < values.size(); i++) {
            int c = values.get(i).compareTo(b.get(i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
