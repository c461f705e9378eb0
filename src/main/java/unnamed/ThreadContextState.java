/*
 * Records which thread context elements were installed for a coroutine context, together with the
 * value each one displaced, in two parallel arrays that append fills in call order. The arrays are
 * sized once at construction, so the owner must know the element count up front.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The thread elements of a context and the states they replaced. */
public class ThreadContextState {
    public final CoroutineContext context;
    public final ThreadElement[] elements;
    public final Object[] values;
    /**
     * Next free slot, equal to the number of pairs stored; when it reaches count, both arrays are
     * full.
     */
    private int index;

    public ThreadContextState(int count, CoroutineContext context) {
        this.context = context;
        this.elements = new ThreadElement[count];
        this.values = new Object[count];
    }

    public void append(ThreadElement element, Object value) {
        // The value is written before index is incremented, so the element and its old value share
        // one slot; a (count+1)th append throws ArrayIndexOutOfBoundsException.
        values[index] = value;
        elements[index++] = element;
    }
}
