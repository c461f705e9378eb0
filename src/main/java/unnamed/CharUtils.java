/*
 * Tests two chars for equality, optionally ignoring case by comparing both their uppercase and
 * their lowercase forms.
 */
package unnamed;

public final class CharUtils {
    public static boolean charsEqual(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        return ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                || Character.toLowerCase(a) == Character.toLowerCase(b));
    }
}
