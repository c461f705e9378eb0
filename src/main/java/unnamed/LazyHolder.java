/*
 * Holds a process-wide value that its initializer creates on first read.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A value made by its initializer on the first read and kept for the process (MainApplication's
 * React host).
 */
public final class LazyHolder extends LazyValue {

    public LazyHolder(Function0<?> initializer) {
        super(initializer);
    }
}
