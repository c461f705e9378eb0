/*
 * Stores only the kind chosen at construction; it has no flag values of its own.
 */
package unnamed;

/**
 * React Native feature flag defaults: kind 0 for the canary release level, 1 for stable.
 */
public final class FeatureFlagDefaults {

    public final int kind;

    public FeatureFlagDefaults(int kind) {
        this.kind = kind;
    }
}
