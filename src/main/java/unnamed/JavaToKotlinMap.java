/*
 * Holds a shared, mutable, static map; it starts empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class JavaToKotlinMap {
    /** Java visibilities that have a Kotlin visibility of their own (NamedType to ResolvedVisibility). */
    public static final Map classMap = new HashMap();

    private JavaToKotlinMap() {}
}
