/*
 * Immutable descriptor that pairs a property's name, kind and bridges with the accessor and index
 * used to reach its value.
 */
package unnamed;

/** A property, read and written through accessor at index. */
public final class PropertyInfo {
    public final String name;
    public final ClassField[] bridges;
    public final PropertyTypes type;
    /**
     * Passed as the index argument to the accessor's getProperty and setProperty.
     */
    public final int index;
    public final SavableAccessor accessor;

    public PropertyInfo(String name, ClassField[] bridges, PropertyTypes type, int index, SavableAccessor accessor) {
        this.name = name;
        this.bridges = bridges;
        this.type = type;
        this.index = index;
        this.accessor = accessor;
    }
}
