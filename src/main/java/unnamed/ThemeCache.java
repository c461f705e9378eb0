/*
 * Process-wide static holders: a weakly keyed color cache, a lock object and a per-thread slot.
 * Nothing here synchronizes, so shared use of the unsynchronized WeakHashMap relies on callers
 * holding a common monitor such as cacheLock.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ThemeCache {
    public static final Object cacheLock = new Object();
    /** ResourcesKey to a SparseArray of CachedColorStateList by resource id. */
    public static final WeakHashMap colorCache = new WeakHashMap();
    /** A TypedValue for each thread to resolve resources with. */
    public static final ThreadLocal typedValueHolder = new ThreadLocal();

    private ThemeCache() {}
}
