/*
 * Groups a class with its field, property and method descriptors. The arrays are stored as given,
 * so later changes made to them show through.
 */
package unnamed;

/** A class's reflection data: its fields, properties and methods. */
public final class ClassInfo {
    public final Class type;
    public final ClassField[] fields;
    public final PropertyInfo[] properties;
    public final MethodInfo[] methods;

    public ClassInfo(Class type, ClassField[] fields, PropertyInfo[] properties, MethodInfo[] methods) {
        this.type = type;
        this.fields = fields;
        this.properties = properties;
        this.methods = methods;
    }
}
