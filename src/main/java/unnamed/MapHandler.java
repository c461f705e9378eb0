/*
 * Computes the annotation hash of a name-to-value map when invoked.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** Kind 3: the hash code of an annotation with these values, as Annotation.hashCode defines it. */
public class MapHandler implements Function0 {
    /**
     * The kind argument is not kept; only the map matters.
     */
    private final Map values;

    public MapHandler(int kind, Map values) {
        this.values = values;
    }

    @Override
    public Object invoke() {
        int hash = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) values.entrySet()) {
            // The value's own hash, arrays by content.
            int valueHash = Arrays.deepHashCode(new Object[]{entry.getValue()}) - 31;
            // For key "x" with value 5: (127 * "x".hashCode()) ^ 5, summed over all entries. An
            // empty map gives 0.
            hash += (127 * entry.getKey().hashCode()) ^ valueHash;
        }
        return hash;
    }
}
