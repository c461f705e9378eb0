/*
 * One static helper that adds a font to a platform FontFamily.Builder.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public final class FontFamilies {
    private FontFamilies() {}

    public static void addFont(FontFamily.Builder builder, Font font) {
        builder.addFont(font);
    }
}
