/*
 * Holds a shared list that is created on its first use.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyValues {
    /** A list made on first use and shared after. */
    public static final LazyValue valueList = new LazyValue(() -> new ArrayList<>());

    private LazyValues() {}
}
