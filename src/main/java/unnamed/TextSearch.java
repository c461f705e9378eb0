/*
 * Static string helper that returns the part of a text after the last occurrence of a given
 * character.
 */
package unnamed;

public final class TextSearch {
    private TextSearch() {}

    /** The text after the last delimiter, or the whole text without one. */
    public static String substringAfterLast(String text, char delimiter) {
        // lastIndexOf gives -1 when the delimiter is absent, so the +1 turns that into 0 and the
        // whole text comes back; "a.b.c" with '.' gives "c", and "a." gives "".
        return text.substring(text.lastIndexOf(delimiter) + 1);
    }
}
