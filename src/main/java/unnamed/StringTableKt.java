/*
 * Builds short strings from a prefix and a number or a second string.
 */
package unnamed;

public final class StringTableKt {
    private StringTableKt() {}

    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** prefix + index + suffix, left open for more text. */
    public static StringBuilder buildMessage(int index, String prefix, String suffix) {
        // With (3, "Item ", ":") the builder holds "Item 3:".
        return new StringBuilder(prefix).append(index).append(suffix);
    }
}
