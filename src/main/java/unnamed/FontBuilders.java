/*
 * Thin static wrappers around the platform font builders: a font from a buffer, and a
 * custom-fallback typeface for a family.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

import java.nio.ByteBuffer;

public final class FontBuilders {
    private FontBuilders() {}

    public static Font.Builder fontBuilder(ByteBuffer buffer) {
        return new Font.Builder(buffer);
    }

    public static Typeface.CustomFallbackBuilder fallbackBuilder(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    /** Falls back to the system sans-serif for characters the family lacks. */
    public static Typeface.CustomFallbackBuilder typefaceBuilder(Typeface.CustomFallbackBuilder builder) {
        // setSystemFallback returns the same builder, so the result can be chained straight into
        // build.
        return builder.setSystemFallback("sans-serif");
    }
}
