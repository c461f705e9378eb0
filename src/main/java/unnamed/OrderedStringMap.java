package unnamed;

/** Copies the entries of another map. */
public final class OrderedStringMap extends MapHolder {

    public OrderedStringMap(MapHolder source) {
        super(4);
        entries.putAll(source.entries);
    }

    /**
     * The argument is ignored; the result copies the default map.
     */
    public OrderedStringMap(int unused) {
        this(MapDefaults.DEFAULT_MAP);
    }
}
