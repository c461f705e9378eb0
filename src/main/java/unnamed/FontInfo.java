/*
 * An immutable pair; EmojiFontLoader.fetchFonts returns one with code 1 and a null path.
 */
package unnamed;

/** A fetched font: the result code (0 = OK) and the font file path. */
public final class FontInfo {
    public final int resultCode;
    public final String path;

    public FontInfo(int resultCode, String path) {
        this.resultCode = resultCode;
        this.path = path;
    }
}
