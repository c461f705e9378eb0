/*
 * Accessibility delegate that runs each time the framework builds node info for the host. It lets
 * the default implementation fill the node, then ORs bit 1 into the integer kept under the compat
 * boolean-property key in the node's extras.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

/** Below API 28: marks the text view screen-reader focusable through the compat extras flag 1. */
public class ToolbarInteractor extends View.AccessibilityDelegate {
    /**
     * The same key that androidx AccessibilityNodeInfoCompat uses to keep its boolean properties
     * as bit flags in a node's extras.
     */
    private static final String BOOLEAN_PROPERTY_KEY = "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY";

    public final TextView view;

    public ToolbarInteractor(TextView view) {
        this.view = view;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // Called first, so the platform's default node info is in place before the extra flag is
        // added.
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Reads the current flags, defaulting to 0, and ORs in 1, so other bits survive: a stored
        // 4 becomes 5, a missing value becomes 1, and repeated calls leave a stored 1 at 1.
        info.getExtras().putInt(BOOLEAN_PROPERTY_KEY, info.getExtras().getInt(BOOLEAN_PROPERTY_KEY, 0) | 1);
    }
}
