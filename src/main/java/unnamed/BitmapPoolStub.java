/*
 * A BitmapSource that allocates every requested bitmap fresh.
 */
package unnamed;

import android.graphics.Bitmap;

/** A bitmap source that pools nothing: every bitmap is new. */
public class BitmapPoolStub implements BitmapSource {
    public final int maxSize;

    public BitmapPoolStub(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public Bitmap get(int width, int height) {
        // Each call allocates an ARGB_8888 bitmap; nothing is reused or released here.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
