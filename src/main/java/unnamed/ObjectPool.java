/*
 * Fixed-capacity stack of objects, taken from the top under the instance's lock.
 */
package unnamed;

/** A small pool of reusable objects, holding at most its size. */
public class ObjectPool {
    private final Object[] items;
    private int count;

    public ObjectPool(int size) {
        this.items = new Object[size];
    }

    /** A pooled object, or null when the pool is empty. */
    public synchronized Object acquire() {
        if (count == 0) {
            return null;
        }
        // Pops the top item and nulls its slot so the pool no longer holds it. count stays within
        // 0..size.
        Object item = items[--count];
        items[count] = null;
        return item;
    }
}
