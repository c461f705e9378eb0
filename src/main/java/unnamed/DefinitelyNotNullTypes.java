/*
 * Builds the definitely-not-null wrapper for a type, and reuses a wrapper it is given.
 */
package unnamed;

public final class DefinitelyNotNullTypes {
    private DefinitelyNotNullTypes() {}

    /** Only a nullable type parameter type gets a definitely-not-null form; anything else gives null. */
    public static DefinitelyNotNullType makeDefinitelyNotNull(UnwrappedType type, boolean useCorrectedNullability) {
        // A wrapper passed in comes back as is, so wrappers never nest.
        if (type instanceof DefinitelyNotNullType) {
            return (DefinitelyNotNullType) type;
        }
        // The flag picks the nullability test: the type's own mark, or TypeUtils.isNullableType.
        boolean nullable = useCorrectedNullability ? type.isMarkedNullable() : TypeUtils.isNullableType(type);
        if (type.getTypeConstructor().getDeclarationDescriptor() instanceof TypeParameterNode && nullable) {
            return new DefinitelyNotNullType(type);
        }
        return null;
    }
}
