/*
 * Abstract base; subclasses implement destroy, and catalystInstance is a plain flag.
 */
package unnamed;

/**
 * The context of a legacy (bridge) React instance.
 */
public abstract class ReactContext {

    public boolean catalystInstance;

    public abstract void destroy();
}
