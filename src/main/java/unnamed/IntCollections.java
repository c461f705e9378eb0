/*
 * Provides helpers that copy, convert or pick items from collections without changing their input.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public final class IntCollections {
    private IntCollections() {}

    public static Set toSet(Iterable items) {
        // LinkedHashSet drops duplicates but keeps the order in which items first appear.
        Set set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    public static int[] toIntArray(Collection items) {
        int[] values = new int[items.size()];
        int i = 0;
        for (Object item : items) {
            // A non-Integer item throws ClassCastException, and a null item throws
            // NullPointerException on unboxing.
            values[i++] = (Integer) item;
        }
        return values;
    }

    /** The items followed by one more. */
    public static ArrayList plus(Iterable items, Object element) {
        ArrayList list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        list.add(element);
        return list;
    }

    /** The only item, or null when there are none or several. */
    public static Object singleOrNull(Collection items) {
        // The result is also null when the only item is itself null.
        return items.size() == 1 ? items.iterator().next() : null;
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** All but the first item. */
    public static Iterable tail(List list) {
        // Math.min makes an empty list give an empty view instead of throwing. The result is a
        // subList view backed by the list.
        return list.subList(Math.min(1, list.size()), list.size());
    }
}
