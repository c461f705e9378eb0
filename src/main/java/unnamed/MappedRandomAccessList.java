/*
 * Exposes a source list through a transform without copying it.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** A live view of a random-access list with each element transformed on read. */
public class MappedRandomAccessList extends AbstractList implements RandomAccess {
    private final List source;
    private final Transform transform;

    public MappedRandomAccessList(List source, Transform transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Object get(int index) {
        // The transform runs on every read and its result is not cached.
        return transform.apply(source.get(index));
    }

    @Override
    public int size() {
        // Size and contents follow later changes to the source; add and set throw
        // UnsupportedOperationException through AbstractList.
        return source.size();
    }
}
