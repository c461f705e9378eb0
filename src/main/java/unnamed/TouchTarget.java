/*
 * Plain holder of a single mutable LaunchGuard reference.
 */
package unnamed;

public final class TouchTarget {
    public LaunchGuard owner;
}
