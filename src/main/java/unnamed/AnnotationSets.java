/*
 * Holds a shared, empty annotation set.
 */
package unnamed;

import java.util.ArrayList;

public final class AnnotationSets {
    /**
     * Every lookup on it finds nothing.
     */
    public static final AnnotationSet EMPTY = new ArgumentsHolder(0, new ArrayList());

    private AnnotationSets() {}
}
