/*
 * Wraps another type, forwards its annotations, parameters and constructor to it, and always
 * reports itself as not nullable.
 */
package unnamed;

import java.util.List;

/** T & Any: the original type with its nullability removed. */
public class DefinitelyNotNullType extends UnwrappedType {
    public final UnwrappedType original;

    public DefinitelyNotNullType(UnwrappedType original) {
        this.original = original;
    }

    @Override
    public AnnotationSet getAnnotations() {
        return original.getAnnotations();
    }

    @Override
    public List<ValueParameter> getValueParameters() {
        return original.getValueParameters();
    }

    @Override
    public TypeConstructor getTypeConstructor() {
        return original.getTypeConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return false;
    }

    @Override
    public UnwrappedType makeNullableAsSpecified(boolean nullable) {
        // Making it nullable unwraps to the original made nullable, so T & Any becomes T?; asking
        // for not-null returns this wrapper unchanged.
        return nullable ? original.makeNullableAsSpecified(true) : this;
    }
}
