/*
 * Installs a ToolbarInteractor as the view's accessibility delegate, replacing any delegate set
 * before.
 */
package unnamed;

import android.view.View;

public final class AccessibilityDelegates {
    private AccessibilityDelegates() {}

    public static void install(View view, ToolbarInteractor delegate) {
        view.setAccessibilityDelegate(delegate);
    }
}
