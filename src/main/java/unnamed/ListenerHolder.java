/*
 * A mutable slot for a NetworkStateTracker, null until assigned.
 */
package unnamed;

/** Holds a listener of network-type changes. */
public class ListenerHolder {
    public NetworkStateTracker tracker;
}
