/*
 * Finds a view in a hierarchy by the string stored under the native ID tag, searching depth first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import br.com.velmevik.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ViewTagFinder {

    public static final ArrayList pendingViews = new ArrayList();
    public static final HashMap viewRegistry = new HashMap();

    /**
     * Checks the view itself before its children, then walks the children in index order and
     * recurses into each, so the first match in pre-order wins. Null means no match was found. A
     * tag that is not a String is compared as null.
     */
    public static final View findViewByTag(View view, String nativeId) {
        Object tag = view.getTag(R.id.nativeIDAttribute);
        if (CharMath.areEqual(tag instanceof String ? (String) tag : null, nativeId)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = viewGroup.getChildAt(i);
                child.getClass();
                View match = findViewByTag(child, nativeId);
                if (match != null) {
                    return match;
                }
                i++;
            }
        }
        return null;
    }
}
