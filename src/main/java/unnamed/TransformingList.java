/*
 * Read-through list that presents each element of a source list after passing it through a
 * Transform. AbstractSequentialList implements get, iterator and the rest on top of listIterator,
 * so every access, including get(i), walks the source's own iterator and re-applies the transform.
 * Size and removal go straight to the source, while set and add are refused.
 */
package unnamed;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

/** A live view of a sequential list with each element transformed on read. */
public class TransformingList extends AbstractSequentialList {
    /**
     * Kept by reference and not copied, so later changes to the source show up in this view.
     */
    private final List source;
    /**
     * Applied on every read with no caching, so reading the same position twice calls it twice.
     */
    private final Transform transform;

    public TransformingList(List source, Transform transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public int size() {
        return source.size();
    }

    @Override
    public ListIterator listIterator(int index) {
        // The source iterator starts at index, so an out-of-range index fails in the source's own
        // listIterator.
        ListIterator iterator = source.listIterator(index);
        return new ListIterator() {
            public boolean hasNext() {
                return iterator.hasNext();
            }

            // next and previous transform whatever the source iterator yields; the index methods
            // pass through untouched because positions are the same in both lists.
            public Object next() {
                return transform.apply(iterator.next());
            }

            public boolean hasPrevious() {
                return iterator.hasPrevious();
            }

            public Object previous() {
                return transform.apply(iterator.previous());
            }

            public int nextIndex() {
                return iterator.nextIndex();
            }

            public int previousIndex() {
                return iterator.previousIndex();
            }

            // Removal reaches the source list and deletes the untransformed element that was last
            // returned.
            public void remove() {
                iterator.remove();
            }

            public void set(Object o) {
                // set and add throw because there is no inverse of the transform to turn a value
                // back into a source element.
                throw new UnsupportedOperationException();
            }

            public void add(Object o) {
                throw new UnsupportedOperationException();
            }
        };
    }
}
