/*
 * Unique marker objects, printed by name.
 */
package unnamed;

/** A named sentinel value, compared by identity. */
public final class MarkerValue {
    public final String name;
    public final int kind;

    public MarkerValue(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    /**
     * No equals override, so two markers with the same name still differ.
     */
    @Override
    public String toString() {
        return name;
    }
}
