/*
 * Pairs a kind code with an untyped argument. For kind 27, visit casts that argument, so an
 * argument of the wrong type fails there with ClassCastException.
 */
package unnamed;

/**
 * A field descriptor; kind 24 describes a field of the class given as arg. Kind 27 reads an old
 * Kotlin header annotation into the KotlinClassBuilder given as arg.
 */
public class ClassField implements AnnotationVisitor {
    public final int kind;
    public final Object arg;

    public ClassField(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void visit(String name, Object value) {
        // Any other kind ignores the visited values.
        if (kind == 27) {
            ((KotlinClassBuilder) arg).accept(name, value);
        }
    }
}
