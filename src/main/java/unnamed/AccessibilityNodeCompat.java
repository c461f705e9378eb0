/*
 * Wraps one AccessibilityNodeInfo. Most setters and getters pass straight to the platform node,
 * while the role description and the compat boolean flags live in the node's extras bundle under
 * fixed keys. getActions wraps each platform action in a RoleFlags.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;

/** An AccessibilityNodeInfo with the compat extras for values older platforms lack. */
public class AccessibilityNodeCompat {
    private static final String ROLE_DESCRIPTION_KEY = "AccessibilityNodeInfo.roleDescription";
    private static final String BOOLEAN_PROPERTY_KEY = "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY";

    public final AccessibilityNodeInfo info;

    public AccessibilityNodeCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setRoleDescription(String roleDescription) {
        // Stored only as an extra, so only services that read this key will show it.
        info.getExtras().putCharSequence(ROLE_DESCRIPTION_KEY, roleDescription);
    }

    public void setContentDescription(CharSequence description) {
        info.setContentDescription(description);
    }

    public void setHeading(boolean heading) {
        info.setHeading(heading);
    }

    public CharSequence getText() {
        return info.getText();
    }

    /** A compat flag stored in the extras, e.g. 1 for screen-reader focusable. */
    public boolean getBooleanProperty(int property) {
        // The extra is a bitmask, and a property counts as set only if all its bits are present.
        // For example, stored 3 and property 1 give 3 & 1 = 1, which is true; stored 2 gives
        // false; a missing key reads as 0, which is false.
        return (info.getExtras().getInt(BOOLEAN_PROPERTY_KEY, 0) & property) == property;
    }

    public ArrayList getActions() {
        // A new list on every call; changing it does not touch the node.
        ArrayList<RoleFlags> actions = new ArrayList<>();
        for (AccessibilityNodeInfo.AccessibilityAction action : info.getActionList()) {
            actions.add(new RoleFlags(action));
        }
        return actions;
    }
}
