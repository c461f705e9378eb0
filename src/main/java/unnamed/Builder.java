/*
 * A mutable wrapper around a raw HashMap, with a cached size and a frozen flag.
 */
package unnamed;

import java.util.HashMap;

/** A map being built; frozen ends building. */
public class Builder {
    /**
     * Shared by all callers, and its map and fields stay mutable.
     */
    public static final Builder EMPTY = new Builder(0);

    final HashMap map;
    public int size;
    public boolean frozen;

    public Builder(int capacity) {
        this.map = new HashMap(capacity);
    }

    /** Brings size up to date with the map. */
    public void flushPending() {
        size = map.size();
    }
}
