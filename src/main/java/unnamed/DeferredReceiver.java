/*
 * A callback interface through which a DeferredValue is handed to its receiver.
 */
package unnamed;

public interface DeferredReceiver {
    void receive(DeferredValue value);
}
