package unnamed;

/**
 * An application lifecycle listener; MainApplication runs the LiveKit setup once per listener.
 */
public interface LifecycleListener {
}
