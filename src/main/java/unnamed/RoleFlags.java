/*
 * Wraps a platform accessibility action. Three shared constants cover click, long click and focus,
 * and the public constructor can wrap any other action.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/** An accessibility action. */
public class RoleFlags {
    public static final RoleFlags ACTION_CLICK = new RoleFlags(AccessibilityAction.ACTION_CLICK);
    public static final RoleFlags ACTION_LONG_CLICK = new RoleFlags(AccessibilityAction.ACTION_LONG_CLICK);
    public static final RoleFlags ACTION_FOCUS = new RoleFlags(AccessibilityAction.ACTION_FOCUS);

    public final AccessibilityAction action;

    public RoleFlags(AccessibilityAction action) {
        this.action = action;
    }
}
