/*
 * Three levels in a fixed order; reordering them changes each one's ordinal.
 */
package unnamed;

/**
 * React Native release levels; the ordinal picks the feature flag overrides in MainApplication.
 */
public enum ReleaseTrack {
    EXPERIMENTAL,
    CANARY,
    STABLE
}
