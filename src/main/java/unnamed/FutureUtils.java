/*
 * Waits on a future until it yields a value or fails, and keeps interrupts from stopping the wait.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    /** Waits for the future without being interrupted and returns its value. */
    public static Object getResult(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // The interrupt is only recorded here so the loop can call get again instead
                    // of giving up.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // Restoring the flag after the value is in hand lets callers further up still see
                // that an interrupt happened.
                Thread.currentThread().interrupt();
            }
        }
    }
}
