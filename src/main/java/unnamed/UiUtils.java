/*
 * Static view helpers: a pixel-to-dip conversion and a null check that fails with an
 * AssertionError.
 */
package unnamed;

import android.content.res.Resources;

public final class UiUtils {
    private UiUtils() {}

    /** Pixels to density-independent pixels. */
    public static float toDip(float pixels) {
        // Uses the density of the system resources, not that of any context: 300 pixels at density
        // 2.0 gives 150.0.
        return pixels / Resources.getSystem().getDisplayMetrics().density;
    }

    public static void assertNotNull(Object value) {
        if (value == null) {
            // Thrown directly, so the check holds whether or not JVM assertions are enabled.
            throw new AssertionError("Expected object to not be null!");
        }
    }
}
