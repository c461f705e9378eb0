/*
 * Argument guards that throw IllegalArgumentException when a condition is false, with or without a
 * message, and a null guard that throws NullPointerException or hands its value back.
 */
package unnamed;

public final class Checks {
    private Checks() {}

    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkArgument(boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The value comes back typed as Object, so callers cast it back to its own type.
     */
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
