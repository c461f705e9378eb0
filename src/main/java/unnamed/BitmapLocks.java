/*
 * Holds one shared process-wide lock; the class cannot be instantiated.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BitmapLocks {
    /** Held while a drawable is drawn into a bitmap. */
    public static final Lock BITMAP_LOCK = new ReentrantLock();

    private BitmapLocks() {}
}
