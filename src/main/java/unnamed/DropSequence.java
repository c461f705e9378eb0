/*
 * Lazily skips the first count elements of a source Kotlin sequence, with DropIterator doing the
 * iteration and repeated drops folded into one.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class DropSequence implements Sequence, IndexedSupplier {
    public final int count;
    public final Sequence source;

    public DropSequence(Sequence source, int count) {
        this.source = source;
        this.count = count;
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
        }
    }

    @Override
    public final Sequence getSupplier(int count) {
        // Sums the drops, e.g. 3 then 2 gives one DropSequence skipping 5 of the source; if the
        // sum overflows to negative, this sequence is wrapped instead.
        int total = this.count + count;
        if (total < 0) {
            return new DropSequence(this, count);
        }
        return new DropSequence(this.source, total);
    }

    @Override
    public final Iterator iterator() {
        return new DropIterator(this);
    }
}
