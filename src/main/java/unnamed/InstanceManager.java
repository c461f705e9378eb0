/*
 * Holds the destroy lock, the teardown and context-creation flags, the context thread and the
 * exception handler of one instance.
 */
package unnamed;

public final class InstanceManager {
    public final Object destroyLock = new Object();
    public boolean destroying;
    public volatile boolean creatingContext;
    public Thread contextThread;
    public ExceptionHandlerHolder exceptionHandler;
}
