/*
 * A mutable slot for a LockHolder, null until set.
 */
package unnamed;

public final class LockManager {
    public LockHolder holder;
}
