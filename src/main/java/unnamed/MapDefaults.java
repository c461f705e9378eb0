/*
 * Holds one shared, mutable MapHolder with initial capacity 4.
 */
package unnamed;

public final class MapDefaults {
    public static final MapHolder DEFAULT_MAP = new MapHolder(4);

    private MapDefaults() {}
}
