/*
 * Pairs a function kind with an arity, the number of parameters matched.
 */
package unnamed;

public class FunctionKindMatch {
    public final FunctionKind kind;
    public final int arity;

    public FunctionKindMatch(FunctionKind kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }
}
