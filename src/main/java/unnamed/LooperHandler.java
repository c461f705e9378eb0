/*
 * A Handler bound to the looper given at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A Handler on a given looper. */
public class LooperHandler extends Handler {
    /** The message code this handler handles. */
    public final int handledWhat;

    public LooperHandler(Looper looper, int handledWhat) {
        super(looper);
        // Only stored here; the handler does not override handleMessage.
        this.handledWhat = handledWhat;
    }
}
