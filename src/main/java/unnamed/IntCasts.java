/*
 * Converts between int and long values.
 */
package unnamed;

public final class IntCasts {
    private IntCasts() {}

    /** The nearest int: values past the int range give Integer.MAX_VALUE or MIN_VALUE. */
    public static int fromLong(long value) {
        // Clamps before the cast. For example 3_000_000_000L gives Integer.MAX_VALUE instead of
        // the wrapped negative number.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}
