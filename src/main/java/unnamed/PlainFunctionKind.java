/*
 * Singleton function kind constructed with the name "Function".
 */
package unnamed;

public final class PlainFunctionKind extends FunctionKind {
    public static final PlainFunctionKind INSTANCE = new PlainFunctionKind();

    private PlainFunctionKind() {
        super("Function");
    }
}
