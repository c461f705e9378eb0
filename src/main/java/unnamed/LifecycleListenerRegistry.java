/*
 * Holds one shared, static list of lifecycle listeners.
 */
package unnamed;

import java.util.List;

/**
 * The lifecycle listeners of all module packages, built once per process (null until then).
 */
public final class LifecycleListenerRegistry {

    public static List<LifecycleListener> listeners;

    private LifecycleListenerRegistry() {
    }
}
