/*
 * Walks an array from index 0 to its end, one element per call to next. remove is not overridden,
 * so the Iterator default throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayIterator implements Iterator {
    private final Object[] array;
    private int index;

    public ArrayIterator(Object[] array) {
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    @Override
    public Object next() {
        if (index >= array.length) {
            // The exception message is the index that was asked for.
            throw new NoSuchElementException(Integer.toString(index));
        }
        return array[index++];
    }
}
