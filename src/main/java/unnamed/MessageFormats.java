/*
 * Joins a prefix with numbers into a short message.
 */
package unnamed;

public final class MessageFormats {
    private MessageFormats() {}

    public static String withValue(int value, String prefix) {
        return prefix + value;
    }

    public static String withRange(int start, int end, String prefix, String middle) {
        // withRange(2, 5, "p", "-") gives "p2-5".
        return prefix + start + middle + end;
    }
}
