/*
 * Defines read-only lists and how to get one from any list: reuse it, snapshot it, or wrap an
 * array.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.Collections;

/** A read-only list. */
public abstract class ImmutableCollectionBase extends AbstractList {
    /** True when this list is a view over storage it does not own. */
    public abstract boolean isPartialView();

    public static ImmutableCollectionBase copyOf(List list) {
        // Only a list that owns its storage is returned as is. A partial view is copied so that it
        // stops depending on its backing storage.
        if (list instanceof ImmutableCollectionBase && !((ImmutableCollectionBase) list).isPartialView()) {
            return (ImmutableCollectionBase) list;
        }
        // toArray takes a snapshot, so later changes to the source list do not show in the result.
        Object[] items = list.toArray();
        return new ImmutableCollectionBase() {
            @Override
            public int size() {
                return items.length;
            }

            @Override
            public Object get(int index) {
                return items[index];
            }

            @Override
            public boolean isPartialView() {
                return false;
            }
        };
    }

    /**
     * A cursor over an empty list at position 0, so it has no next element and no previous one.
     */
    public static final ListCursor EMPTY_LIST = new ListCursor(Collections.emptyList(), 0);

    /** The first count entries of the array, which the list then owns. */
    public static ImmutableCollectionBase fromArray(int count, Object[] array) {
        // Every empty result shares one instance. A non-empty array is wrapped without copying.
        return count == 0 ? ImmutableObjectArray.EMPTY : new ImmutableObjectArray(array, count);
    }
}
