/*
 * Static query helper over ShortcutManager.
 */
package unnamed;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutQueries {
    private ShortcutQueries() {}

    /** The app's dynamic and pinned shortcuts. */
    public static List<ShortcutInfo> getShortcuts(ShortcutManager manager) {
        // Manifest and cached shortcuts are left out because their flags are not in the mask.
        return manager.getShortcuts(ShortcutManager.FLAG_MATCH_DYNAMIC | ShortcutManager.FLAG_MATCH_PINNED);
    }
}
