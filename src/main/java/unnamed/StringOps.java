/*
 * Null-aware and case-optional string comparisons.
 */
package unnamed;

public final class StringOps {
    private StringOps() {}

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // A prefix longer than the text gives false rather than an exception.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** Null equals only null. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
