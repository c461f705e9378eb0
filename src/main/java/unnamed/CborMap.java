/*
 * Makes read-only, key-sorted map copies.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class CborMap {
    private CborMap() {}

    /** A read-only copy in key order. */
    public static SortedMap copyOf(Map map) {
        // The TreeMap uses natural key order, so keys must be mutually comparable, such as
        // CborItem.
        return Collections.unmodifiableSortedMap(new TreeMap(map));
    }
}
