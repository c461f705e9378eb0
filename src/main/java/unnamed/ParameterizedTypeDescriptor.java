/*
 * Adds a raw iterable of type arguments to ClassTypeDescriptor's owner, nullability and type info.
 */
package unnamed;

/** A class type with type arguments (TypeDescriptor each). */
public class ParameterizedTypeDescriptor extends ClassTypeDescriptor {
    public final Iterable arguments;

    public ParameterizedTypeDescriptor(Owner owner, boolean nullable, TypeInfo typeInfo, Iterable arguments) {
        super(owner, nullable, typeInfo);
        // The iterable is stored by reference, not copied.
        this.arguments = arguments;
    }
}
