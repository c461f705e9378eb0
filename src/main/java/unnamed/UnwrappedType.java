/*
 * Base for types that wrap nothing: unwrap returns the object itself and is final, and subclasses
 * supply makeNullableAsSpecified.
 */
package unnamed;

/** A type that wraps no other type. */
public abstract class UnwrappedType extends DeclarationNode {
    @Override
    public final UnwrappedType unwrap() {
        return this;
    }

    public abstract UnwrappedType makeNullableAsSpecified(boolean nullable);
}
