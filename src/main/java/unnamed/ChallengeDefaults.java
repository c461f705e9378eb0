/*
 * Holds one shared, mutable, insertion-ordered map; the class cannot be instantiated.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ChallengeDefaults {
    /** Request fields with their default values; none are preset. */
    public static final LinkedHashMap fields = new LinkedHashMap();

    private ChallengeDefaults() {}
}
