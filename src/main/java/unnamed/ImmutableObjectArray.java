/*
 * Exposes the first size entries of an array as an unmodifiable list. It shares the array it is
 * given.
 */
package unnamed;

/** A read-only list over the first size entries of an array. */
public class ImmutableObjectArray extends ImmutableCollectionBase {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0], 0);

    private final Object[] array;
    private final int size;

    public ImmutableObjectArray(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(int index) {
        // The index is checked against size and not against the array length, so slots past size
        // stay hidden.
        Assertions.checkElementIndex(index, size);
        return array[index];
    }

    @Override
    public boolean isPartialView() {
        return false;
    }
}
