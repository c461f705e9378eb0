/*
 * Holds only an immutable integer kind passed to its constructor.
 */
package unnamed;

/**
 * React Native feature flag overrides for the experimental release level.
 */
public final class FeatureFlagProvider {

    public final int kind;

    public FeatureFlagProvider(int kind) {
        this.kind = kind;
    }
}
