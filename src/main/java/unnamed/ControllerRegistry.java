/*
 * Holds the connected-controller store, created without a typeface or metadata, and a plain
 * HashSet of pending controllers. prepareSnapshot returns its argument unchanged.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The session side of controller connections: connected and pending controllers. */
public final class ControllerRegistry {
    public final ControllerStore connectedControllers = new ControllerStore(null, null);
    public final Set<ControllerCallbackWrapper> pendingControllers = new HashSet<>();

    public PlayerSnapshot prepareSnapshot(PlayerSnapshot snapshot) {
        return snapshot;
    }
}
