/*
 * Holds one mutable flag for the activity's launch step.
 */
package unnamed;

/** Set when the activity may run its one-time launch step; consumed by that step. */
public final class LaunchGuard {
    public boolean ready;
}
