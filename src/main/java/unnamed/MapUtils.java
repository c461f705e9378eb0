/*
 * Map lookup that tells a null value apart from a missing key.
 */
package unnamed;

import java.util.Map;
import java.util.NoSuchElementException;

public final class MapUtils {
    /** The value for key; a missing key throws. */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // containsKey is checked only for a null result, so a key mapped to null returns null
        // instead of throwing.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
