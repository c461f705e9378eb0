/*
 * Sends each event to every registered listener, in registration order.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** Player listeners; each gets every event with its flag. */
public final class ListenerSet {
    public final List<BiConsumer<Integer, Object>> listeners = new CopyOnWriteArrayList<>();

    /**
     * CopyOnWriteArrayList iterates a snapshot, so listeners added or removed during sendEvent
     * take effect only on the next event. A listener that throws stops delivery to the rest.
     */
    public void sendEvent(int eventFlag, Object event) {
        for (BiConsumer<Integer, Object> listener : listeners) {
            listener.accept(eventFlag, event);
        }
    }
}
