/*
 * Immutable type node holding annotations, a constructor, its arguments and a nullability flag,
 * and answering every UnwrappedType query straight from those fields.
 */
package unnamed;

import java.util.List;

/** A type made of a constructor and its arguments. */
public class SimpleTypeNode extends UnwrappedType {
    public final AnnotationSet annotations;
    public final TypeConstructor constructor;
    public final List<ValueParameter> arguments;
    public final boolean nullable;

    public SimpleTypeNode(AnnotationSet annotations, TypeConstructor constructor, List<ValueParameter> arguments, boolean nullable) {
        this.annotations = annotations;
        this.constructor = constructor;
        this.arguments = arguments;
        this.nullable = nullable;
    }

    @Override
    public AnnotationSet getAnnotations() {
        return annotations;
    }

    @Override
    public List<ValueParameter> getValueParameters() {
        return arguments;
    }

    @Override
    public TypeConstructor getTypeConstructor() {
        return constructor;
    }

    @Override
    public boolean isMarkedNullable() {
        return nullable;
    }

    @Override
    public SimpleTypeNode makeNullableAsSpecified(boolean nullable) {
        // Returns this when nullability already matches, so no copy is made; otherwise the copy
        // shares the same annotations, constructor and argument list and differs only in the flag.
        return nullable == this.nullable ? this : new SimpleTypeNode(annotations, constructor, arguments, nullable);
    }
}
