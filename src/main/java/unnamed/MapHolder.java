/*
 * Wraps a LinkedHashMap so entries iterate in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Holds an insertion-ordered map. */
public class MapHolder {
    public final LinkedHashMap entries;

    public MapHolder(int capacity) {
        this.entries = new LinkedHashMap(capacity);
    }
}
