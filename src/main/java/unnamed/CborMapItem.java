/*
 * A CBOR map (major type 5) backed by a sorted map. It compares against other maps by size first,
 * then pairwise over entries in key order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

public class CborMapItem extends CborItem {
    public final SortedMap<CborItem, CborItem> values;

    public CborMapItem(SortedMap values) {
        this.values = values;
    }

    @Override
    protected int majorType() {
        return 5;
    }

    /** Fewer entries first, then entry by entry, key before value. */
    @Override
    protected int compareSameType(CborItem other) {
        SortedMap<CborItem, CborItem> b = ((CborMapItem) other).values;
        if (values.size() != b.size()) {
            return Integer.compare(values.size(), b.size());
        }
        // Both maps are sorted and the same size, so walking them together pairs entries by
        // position and next() never runs out.
        Iterator<Map.Entry<CborItem, CborItem>> theirs = b.entrySet().iterator();
        for (Map.Entry<CborItem, CborItem> mine : values.entrySet()) {
            Map.Entry<CborItem, CborItem> entry = theirs.next();
            // For example, {1: 9} sorts before {2: 0}: the keys already differ, so the values are
            // never compared.
            int c = mine.getKey().compareTo(entry.getKey());
            if (c == 0) {
                c = mine.getValue().compareTo(entry.getValue());
            }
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
