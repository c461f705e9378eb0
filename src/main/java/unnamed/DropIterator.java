/*
 * Skipping happens lazily, on the first hasNext or next call, not at construction.
 */
package unnamed;

import java.util.Iterator;

/** Iterates a DropSequence's source without its first count items. */
public final class DropIterator implements Iterator {
    private final Iterator source;
    private int left;

    public DropIterator(DropSequence sequence) {
        this.source = sequence.source.iterator();
        this.left = sequence.count;
    }

    private void drop() {
        while (left > 0 && source.hasNext()) {
            source.next();
            left--;
        }
        // Zeroing left makes later calls skip nothing even when the source ran out early: dropping
        // 5 from 3 items yields nothing, and a negative count drops none.
        left = 0;
    }

    @Override
    public boolean hasNext() {
        drop();
        return source.hasNext();
    }

    @Override
    public Object next() {
        drop();
        return source.next();
    }
}
