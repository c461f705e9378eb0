/*
 * Wraps an item array in an immutable List; List.of rejects null elements.
 */
package unnamed;

import java.util.List;

public final class CborArrays {
    private CborArrays() {}

    public static List fromArray(CborItem[] items) {
        return List.of(items);
    }
}
