/*
 * Lets a thread wait until one task completes.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/** Kind 8: opens its latch when the task completes. */
public class LatchListener implements CompletionListener {
    /**
     * A count of one means the first completion opens the latch. Later calls have no effect, and
     * callers must cast the field back to CountDownLatch.
     */
    public final Object latch = new CountDownLatch(1);

    public LatchListener(int kind) {
    }

    @Override
    public void onComplete(TaskHandle task) {
        ((CountDownLatch) latch).countDown();
    }
}
