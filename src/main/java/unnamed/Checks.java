package unnamed;

public final class Checks {
    private Checks() {}

    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
