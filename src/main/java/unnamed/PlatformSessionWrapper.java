/*
 * Mutable holder of a PlatformSession reference.
 */
package unnamed;

public final class PlatformSessionWrapper {
    public PlatformSession platformSession;
}
