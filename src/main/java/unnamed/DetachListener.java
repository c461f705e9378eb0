/*
 * A View.OnAttachStateChangeListener without state; only the attach callback does work, and the
 * detach callback is empty.
 */
package unnamed;

import android.view.View;

/** Asks for insets again each time the view is attached. */
public class DetachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View view) {
        view.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
