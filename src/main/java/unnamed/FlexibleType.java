/*
 * The lower bound's fields become this node's own, and the upper bound is kept separately.
 */
package unnamed;

/** A type ranging from its lower bound (this) to upperBound, as platform types do. */
public class FlexibleType extends SimpleTypeNode {
    public final SimpleTypeNode upperBound;

    public FlexibleType(SimpleTypeNode lower, SimpleTypeNode upper) {
        super(lower.annotations, lower.constructor, lower.arguments, lower.nullable);
        this.upperBound = upper;
    }

    @Override
    public SimpleTypeNode makeNullableAsSpecified(boolean nullable) {
        // Both bounds get the same nullability, so the result stays flexible: (A..B) made nullable
        // is (A?..B?).
        return new FlexibleType(new SimpleTypeNode(annotations, constructor, arguments, nullable), upperBound.makeNullableAsSpecified(nullable));
    }
}
