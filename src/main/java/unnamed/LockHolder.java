/*
 * A mutable slot for a lock object, null until set.
 */
package unnamed;

/** Holds a wake lock or a Wi-Fi lock. */
public final class LockHolder {
    public Object lock;
}
