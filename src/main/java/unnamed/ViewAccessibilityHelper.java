/*
 * Static home of a weakly keyed map; an entry disappears once its key is otherwise unreachable,
 * and the map itself is unsynchronized.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewAccessibilityHelper {
    /** Views and the accessibility state kept for them. */
    public static final WeakHashMap delegateCache = new WeakHashMap();

    private ViewAccessibilityHelper() {}
}
