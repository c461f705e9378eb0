/*
 * A static no-op hook with a private constructor; calling prepare has no effect.
 */
package unnamed;

/**
 * Edge-to-edge preparation before React Native's flag is turned on; the stand-in host draws no
 * system bars, so there is nothing to prepare.
 */
public final class EdgeToEdgeSetup {

    private EdgeToEdgeSetup() {
    }

    public static void prepare() {
    }
}
