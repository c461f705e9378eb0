/*
 * Computes a value once from its initializer and then returns the stored result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** A value computed once, on first use, under a lock. */
public class LazyValue {
    private Function0 initializer;
    private Object value;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        // Because the method is synchronized, concurrent first readers run the initializer only
        // once. A null result is also kept.
        if (initializer != null) {
            value = initializer.invoke();
            // Clearing the initializer marks the value as done and releases it. If the initializer
            // throws, this line is skipped and the next read tries again.
            initializer = null;
        }
        return value;
    }

    public Object invoke() {
        return getValue();
    }
}
