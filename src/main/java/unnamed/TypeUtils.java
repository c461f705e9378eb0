/*
 * Static helper that decides whether a type can hold null.
 */
package unnamed;

public final class TypeUtils {
    private TypeUtils() {}

    /** Marked nullable, a flexible type with a nullable upper bound, or a type parameter with a nullable bound. */
    public static boolean isNullableType(DeclarationNode type) {
        // The checks run cheapest first, and each returns true as soon as one holds.
        if (type.isMarkedNullable()) {
            return true;
        }
        // A flexible type counts as nullable when its upper bound is marked nullable, even if the
        // type itself is not.
        if (type instanceof FlexibleType && ((FlexibleType) type).upperBound.isMarkedNullable()) {
            return true;
        }
        Classifier classifier = type.getTypeConstructor().getDeclarationDescriptor();
        // For a type parameter, the answer is that of its upper bound from
        // NameHelper.upperBoundOf, checked recursively. T bounded by Any? is nullable, and U
        // bounded by T follows T; any other classifier yields false.
        return classifier instanceof TypeParameterNode && isNullableType(NameHelper.upperBoundOf((TypeParameterNode) classifier));
    }
}
