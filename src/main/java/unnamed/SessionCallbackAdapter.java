/*
 * Callback that hands a list of items for a player to a controller.
 */
package unnamed;

import java.util.List;

public interface SessionCallbackAdapter {
    void dispatchItems(PlayerWrapper player, ControllerCallbackWrapper controller, List items);
}
