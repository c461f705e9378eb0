/*
 * Holds the font request inputs and a callback that release clears under the lock.
 */
package unnamed;

import android.content.Context;

/** Loads the emoji font described by requestSpec and reports to callback. */
public final class EmojiFontLoader {
    public final Object lock = new Object();
    public LoadCallback callback;
    public FontRequestSpec requestSpec;
    public Context context;

    public FontInfo fetchFonts() {
        // No downloadable-font provider is available, so the fetch reports failure code 1.
        return new FontInfo(1, null);
    }

    public void release() {
        // Clearing under the lock drops the reference, so no later result reaches the old callback
        // through this field.
        synchronized (lock) {
            callback = null;
        }
    }
}
