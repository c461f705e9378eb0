/*
 * Drops a leading prefix when present; otherwise returns the text unchanged.
 */
package unnamed;

public final class StringExtensions {
    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }
}
