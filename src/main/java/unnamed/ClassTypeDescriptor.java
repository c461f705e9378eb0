/*
 * Immutable type descriptor that pairs an owner class with a nullability flag and type info.
 */
package unnamed;

/** A class type, nullable or not. */
public class ClassTypeDescriptor implements TypeDescriptor {
    public final Owner owner;
    public final boolean nullable;
    public final TypeInfo typeInfo;

    public ClassTypeDescriptor(Owner owner, boolean nullable, TypeInfo typeInfo) {
        this.owner = owner;
        this.nullable = nullable;
        this.typeInfo = typeInfo;
    }

    /** The class of the type. */
    public static class Owner {
        /**
         * Declared as Object, although the constructor accepts only a Class.
         */
        public final Object javaClass;

        public Owner(Class javaClass) {
            this.javaClass = javaClass;
        }
    }
}
