/*
 * Static throw helpers, each of which always throws and never returns.
 */
package unnamed;

public final class Errors {
    private Errors() {}

    /** Always throws: the argument was rejected for the given reason. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The index arrives as text and is quoted as is, so "7" gives "Invalid property index: 7".
     */
    public static void invalidIndex(String index) {
        throw new IllegalArgumentException("Invalid property index: " + index);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
