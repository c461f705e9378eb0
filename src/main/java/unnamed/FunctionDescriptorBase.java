/*
 * Abstract base storing two final references that subclass constructors pass up: the
 * FunctionFactory kept as storageManager, and the owning Module.
 */
package unnamed;

/** A member scope of functions given by its class rather than read from a file. */
public abstract class FunctionDescriptorBase {
    public final FunctionFactory storageManager;
    public final Module containingDeclaration;

    public FunctionDescriptorBase(FunctionFactory storageManager, Module containingDeclaration) {
        this.storageManager = storageManager;
        this.containingDeclaration = containingDeclaration;
    }
}
