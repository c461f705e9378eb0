/*
 * Insertion-ordered set of strings, constructed with an initial capacity hint.
 */
package unnamed;

import java.util.LinkedHashSet;

/** An ordered set of strings. */
public class CompactSet extends LinkedHashSet<String> {
    public CompactSet(int capacity) {
        super(capacity);
    }
}
