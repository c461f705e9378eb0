/*
 * A single method through which callers obtain bitmaps by width and height.
 */
package unnamed;

import android.graphics.Bitmap;

/** Hands out bitmaps of a given size. */
public interface BitmapSource {
    Bitmap get(int width, int height);
}
