package unnamed;

public final class ExceptionUtils {
    private ExceptionUtils() {}

    /** A listener of the wrong type. */
    public static void castFailure() {
        throw new ClassCastException();
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
