/*
 * An AnnotationSet backed by the list passed in; iteration walks that very list, so later changes
 * to it show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** Kind 0 (the only one): a list of annotations. */
public class ArgumentsHolder implements AnnotationSet {
    private final ArrayList<AnnotationEntry> entries;

    /**
     * The kind argument is not kept.
     */
    public ArgumentsHolder(int kind, ArrayList entries) {
        this.entries = entries;
    }

    @Override
    public Iterator<AnnotationEntry> iterator() {
        return entries.iterator();
    }
}
