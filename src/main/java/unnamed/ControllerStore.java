/*
 * Records connected controllers in a map guarded by lock, each with a record that holds its
 * sequence counter. Every access takes the lock, so these methods may be called from any thread.
 * The typeface and metadata are fixed at construction.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves two roles: the emoji metadata repository (typeface plus parsed metadata) and the
 * store of a media session's connected controllers.
 */
public final class ControllerStore {
    public final Object lock = new Object();
    public final Typeface typeface;
    public final Object metadata;
    /**
     * Keys are compared with equals, and the key types shown do not override it, so object
     * identity decides which record matches.
     */
    private final Map<Object, ControllerRecord> records = new HashMap<>();

    public ControllerStore(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }

    public void removeController(ControllerHandle controller) {
        synchronized (lock) {
            records.remove(controller);
        }
    }

    public boolean isConnected(ControllerCallbackWrapper controller) {
        synchronized (lock) {
            return records.containsKey(controller);
        }
    }

    public void addController(IBinder binder, ControllerCallbackWrapper controller, CommandSet sessionCommands, CommandSet playerCommands) {
        synchronized (lock) {
            // putIfAbsent keeps any existing record, so adding a controller again keeps its
            // sequence numbers running.
            records.putIfAbsent(controller, new ControllerRecord());
        }
    }

    public ControllerRecord getRecord(ControllerCallbackWrapper controller) {
        synchronized (lock) {
            return records.get(controller);
        }
    }
}
