/*
 * Creates a Typeface from a list of font files by loading only the first file and applying the
 * requested style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public final class TypefaceCompatLoader {
    /**
     * Shared instance; the class keeps no state, so one object serves all callers.
     */
    public static final TypefaceCompatLoader instance = new TypefaceCompatLoader();

    /** Builds the typeface from the first font file, in the given style. */
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        // An empty array, or a first entry without a path, gives null; later entries are never
        // looked at.
        if (fonts.length == 0 || fonts[0].path == null) {
            return null;
        }
        // The file is loaded first, then Typeface.create derives the variant for style from it.
        return Typeface.create(Typeface.createFromFile(fonts[0].path), style);
    }
}
