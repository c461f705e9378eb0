/*
 * Steps through ints from first toward last by step, counting up or down.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks first, first + step, ... up to last. */
public class IntSpanIterator implements Iterator<Integer> {
    private final int last;
    private final int step;
    public boolean hasNext;
    private int next;

    public IntSpanIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        // The sign of step decides the direction. An empty range, such as 5 to 1 with step 1, has
        // no elements at all.
        this.hasNext = step > 0 ? first <= last : first >= last;
        // When the range is empty, next is parked on last, so it never holds a value outside the
        // range.
        this.next = hasNext ? first : last;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    public int nextInt() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        // Stopping on equality with last means step is never added past last, so a range ending at
        // Integer.MAX_VALUE does not overflow. For example, 1 to 7 by 3 gives 1, 4, 7.
        if (value == last) {
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
