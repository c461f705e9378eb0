/*
 * Helpers that append a value and a suffix to a builder and return the text, plus one that picks
 * the exception for a bad listener.
 */
package unnamed;

import java.util.Iterator;

public final class StringJoiner {
    private StringJoiner() {}

    public static String finish(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String join(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The error for a listener that is not of the expected type (null included). */
    public static RuntimeException castError(Iterator<?> iterator) {
        // Consumes one element: null gives NullPointerException, anything else ClassCastException.
        // The error is returned, not thrown, and an empty iterator throws NoSuchElementException.
        return iterator.next() == null ? new NullPointerException() : new ClassCastException();
    }
}
