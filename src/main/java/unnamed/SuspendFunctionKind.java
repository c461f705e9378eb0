/*
 * Singleton function kind named "SuspendFunction"; the private constructor allows only INSTANCE.
 */
package unnamed;

public final class SuspendFunctionKind extends FunctionKind {
    public static final SuspendFunctionKind INSTANCE = new SuspendFunctionKind();

    private SuspendFunctionKind() {
        super("SuspendFunction");
    }
}
