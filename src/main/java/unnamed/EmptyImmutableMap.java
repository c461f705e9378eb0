/*
 * A singleton whose entry set is always empty; AbstractMap builds every other read on that set,
 * and its put throws UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/** The shared empty read-only map. */
public final class EmptyImmutableMap extends AbstractMap {
    public static final EmptyImmutableMap INSTANCE = new EmptyImmutableMap();

    private EmptyImmutableMap() {}

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
