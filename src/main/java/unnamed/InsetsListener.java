/*
 * Keeps a view padded clear of the system bars each time window insets are dispatched.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** Kind 16: pads the view by its initial padding plus the system bar insets. */
public class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final PaddingInsets initial;

    public InsetsListener(int kind, PaddingInsets initial) {
        this.initial = initial;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        // Adding to the saved initial padding, rather than to the current padding, keeps repeated
        // dispatches from growing the padding. For example, top 16 plus a 24 px status bar always
        // gives 40.
        view.setPadding(initial.left + bars.left, initial.top + bars.top, initial.right + bars.right, initial.bottom + bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
