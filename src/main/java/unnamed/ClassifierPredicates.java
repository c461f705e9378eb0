/*
 * Tests classifiers for value classes. isInlineClass and isValueClass apply the same check, which
 * is true only for a ClassModel flagged isValue.
 */
package unnamed;

public final class ClassifierPredicates {
    private ClassifierPredicates() {}

    public static boolean isInlineClass(Classifier classifier) {
        return classifier instanceof ClassModel && ((ClassModel) classifier).isValue;
    }

    public static boolean isValueClass(Classifier classifier) {
        return classifier instanceof ClassModel && ((ClassModel) classifier).isValue;
    }

    /** A nullable value-class type, which is passed boxed. */
    public static boolean hasSpecialRepresentation(DeclarationNode type) {
        // Both parts must hold, so a non-nullable value class and a nullable ordinary class both
        // give false.
        return isValueClass(type.getTypeConstructor().getDeclarationDescriptor()) && TypeUtils.isNullableType(type);
    }
}
