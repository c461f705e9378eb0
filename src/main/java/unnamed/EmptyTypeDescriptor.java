/*
 * A stateless singleton reached only through INSTANCE, since the constructor is private.
 */
package unnamed;

/** The star projection. */
public final class EmptyTypeDescriptor implements TypeDescriptor {
    public static final EmptyTypeDescriptor INSTANCE = new EmptyTypeDescriptor();

    private EmptyTypeDescriptor() {}
}
