/*
 * An annotation visitor whose kind decides what visit does; only kind 29 forwards each name and
 * value to the builder.
 */
package unnamed;

/** Kind 29: reads the kotlin.Metadata arguments into a KotlinClassBuilder. Kind 2: holds a collection info. */
public class FabricHolder implements AnnotationVisitor {
    public final int kind;
    /**
     * A KotlinClassBuilder for kind 29; other kinds store their own object here.
     */
    public final Object target;

    public FabricHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void visit(String name, Object value) {
        if (kind == 29) {
            ((KotlinClassBuilder) target).accept(name, value);
        }
    }
}
