/*
 * Type model for a Java class, holding its nullability and type info in final fields.
 */
package unnamed;

public class ClassTypeModel extends TypeModel {
    public final Class javaClass;
    public final boolean nullable;
    public final TypeInfo typeInfo;

    public ClassTypeModel(Class javaClass, boolean nullable, TypeInfo typeInfo) {
        this.javaClass = javaClass;
        this.nullable = nullable;
        this.typeInfo = typeInfo;
    }
}
