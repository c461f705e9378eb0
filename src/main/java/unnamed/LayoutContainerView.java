/*
 * A view group whose layout pass does nothing, so this class never positions its children.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public final class LayoutContainerView extends ViewGroup {

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public LayoutContainerView(Context context) {
        super(context);
    }
}
