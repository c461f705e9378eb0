/*
 * Static helper whose fail method always throws IllegalStateException, for code paths that must
 * not be reached.
 */
package unnamed;

public final class Unreachable {
    private Unreachable() {}

    public static void fail() {
        throw new IllegalStateException("Unexpected state");
    }
}
