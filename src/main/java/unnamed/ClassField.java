package unnamed;

/** A field descriptor; kind 24 describes a field of the class given as arg. */
public class ClassField {
    public final int kind;
    public final Object arg;

    public ClassField(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }
}
