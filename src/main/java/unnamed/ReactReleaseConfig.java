/*
 * Holder of one mutable static that starts at STABLE; it cannot be instantiated.
 */
package unnamed;

/**
 * The React Native release level the app runs at.
 */
public final class ReactReleaseConfig {

    public static ReleaseTrack releaseLevel = ReleaseTrack.STABLE;

    private ReactReleaseConfig() {
    }
}
