package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A value made by its initializer on the first read and kept for the process (MainApplication's
 * React host).
 */
public final class LazyHolder {

    private Function0<?> initializer;
    private Object value;

    public LazyHolder(Function0<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }

    public synchronized boolean isInitialized() {
        return initializer == null;
    }
}
