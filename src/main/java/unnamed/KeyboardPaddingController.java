/*
 * Pads a view's bottom by the part of it that the on-screen keyboard inset covers, on top of the
 * padding the view had when the controller was built. update reads the IME inset and the view's
 * size and window position. It recomputes only when one of these changed since the last call,
 * keeping them in the last* fields. It uses WindowInsets.Type and getCurrentWindowMetrics, so it
 * needs API 30 or later.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public final class KeyboardPaddingController {
    public int lastTop;
    public int lastHeight;
    public int lastWidth;
    public final int[] location = new int[2];
    /**
     * -1 differs from any inset, so the first update runs even with no keyboard.
     */
    public int lastImeBottom = -1;
    public final View view;
    public final WindowManager windowManager;
    public final int basePaddingBottom;

    public KeyboardPaddingController(View view, WindowManager windowManager) {
        this.view = view;
        this.windowManager = windowManager;
        basePaddingBottom = view.getPaddingBottom();
    }

    /** Adds bottom padding for the part of the view covered by the keyboard. */
    public final void update() {
        View view = this.view;
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        int imeBottom;
        if (rootWindowInsets == null) {
            imeBottom = 0;
        } else {
            imeBottom = rootWindowInsets.getInsets(WindowInsets.Type.ime()).bottom;
        }
        // Work is skipped only while the keyboard stays hidden. The call that sees it close still
        // runs once to restore the base padding.
        if (imeBottom != 0 || lastImeBottom != 0) {
            int height = view.getHeight();
            int width = view.getWidth();
            int[] location = this.location;
            // The position is refreshed only while the keyboard shows; otherwise the previous top
            // is reused.
            if (imeBottom > 0) {
                view.getLocationInWindow(location);
            }
            int top = location[1];
            if (imeBottom != lastImeBottom || top != lastTop || height != lastHeight || width != lastWidth) {
                lastImeBottom = imeBottom;
                lastTop = top;
                lastHeight = height;
                lastWidth = width;
                int paddingBottom = this.basePaddingBottom;
                if (imeBottom > 0) {
                    int windowHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
                    // Overlap is the view's bottom minus the keyboard's top, clamped between 0 and
                    // the smaller of height and inset. Example: window 2000, inset 800, top 1000,
                    // height 900 gives 1900 - 1200 = 700.
                    paddingBottom += windowHeight > 0 && height > 0 && imeBottom > 0
                            ? Math.max(0, Math.min(Math.min(height, imeBottom), top + height - (windowHeight - imeBottom))) : 0;
                }
                if (view.getPaddingBottom() != paddingBottom) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
                }
            }
        }
    }
}
