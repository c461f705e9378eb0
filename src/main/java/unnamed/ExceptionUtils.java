/*
 * Small static helpers that build exceptions and message strings.
 */
package unnamed;

public final class ExceptionUtils {
    private ExceptionUtils() {}

    /** A listener of the wrong type. */
    public static void castFailure() {
        throw new ClassCastException();
    }

    /** The failure for an element that should not be there. */
    public static RuntimeException create(java.util.Iterator iterator) {
        // Consumes one element to name it in the message, so the iterator must have a next
        // element.
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** The prefix followed by the number. */
    public static String appendNumber(int number, String prefix) {
        // The number follows the prefix, so (3, "item ") gives "item 3".
        return prefix + number;
    }
}
