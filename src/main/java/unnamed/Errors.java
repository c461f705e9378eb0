package unnamed;

public final class Errors {
    private Errors() {}

    public static void invalidIndex(String index) {
        throw new IllegalArgumentException("Invalid property index: " + index);
    }
}
