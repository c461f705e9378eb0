/*
 * Builds a not-null type node of a class.
 */
package unnamed;

import java.util.ArrayList;

public final class Nat {
    private Nat() {}

    /** A not-null type of the class with these arguments; attributes are the annotations. */
    public static SimpleTypeNode create(Object attributes, ClassModel classModel, ArrayList arguments) {
        // Attributes that are not an AnnotationSet throw ClassCastException.
        return new SimpleTypeNode((AnnotationSet) attributes, classModel, arguments, false);
    }
}
