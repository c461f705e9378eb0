/*
 * Immutable pairing of a bitmap with its BitmapSource, both stored as passed.
 */
package unnamed;

import android.graphics.Bitmap;

/** A bitmap and the source it goes back to. */
public class PooledBitmapResource {
    public final BitmapSource pool;
    public final Bitmap bitmap;

    public PooledBitmapResource(BitmapSource pool, Bitmap bitmap) {
        this.pool = pool;
        this.bitmap = bitmap;
    }
}
