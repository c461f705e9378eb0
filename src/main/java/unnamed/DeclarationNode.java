/*
 * Abstract view of a type that subclasses fill in: its annotations, value parameters, constructor
 * and nullability, with unwrap giving the UnwrappedType form.
 */
package unnamed;

import java.util.List;

/** A Kotlin type. A function type's arguments are [context receivers][receiver][parameters][return]. */
public abstract class DeclarationNode {
    public abstract AnnotationSet getAnnotations();

    public abstract List<ValueParameter> getValueParameters();

    public abstract TypeConstructor getTypeConstructor();

    public abstract boolean isMarkedNullable();

    public abstract UnwrappedType unwrap();
}
