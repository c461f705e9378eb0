/*
 * Builds a type constructor for an intersection of types and creates the plain type that uses it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/** The constructor of A & B; alternativeType, when set, is the type that stands for the intersection. */
public class IntersectionTypeConstructor implements TypeConstructor {
    public final Iterable intersectedTypes;
    public DeclarationNode alternativeType;

    public IntersectionTypeConstructor(Collection types) {
        // Copying into a LinkedHashSet drops duplicate types and keeps the order of their first
        // appearance.
        this.intersectedTypes = new LinkedHashSet(types);
    }

    @Override
    public Classifier getDeclarationDescriptor() {
        // An intersection has no single declaring classifier, so this returns null.
        return null;
    }

    public SimpleTypeNode createType() {
        return new SimpleTypeNode(AnnotationSets.EMPTY, this, new ArrayList<>(), false);
    }
}
