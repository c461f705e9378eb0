/*
 * A callback interface that receives the Typeface once a font has loaded.
 */
package unnamed;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontLoaded(Typeface typeface);
}
