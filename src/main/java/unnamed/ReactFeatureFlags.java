/*
 * Shared singleton whose one flag is fixed to true, so callers always take the bridgeless path.
 */
package unnamed;

/**
 * React Native feature flags the activity delegate reads.
 */
public final class ReactFeatureFlags {

    public static final ReactFeatureFlags flags = new ReactFeatureFlags();

    /** The app runs the bridgeless host (ReactHost). */
    public boolean enableBridgelessArchitecture() {
        return true;
    }
}
