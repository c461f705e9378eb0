/*
 * A shared completion marker and a state that passes through unchanged.
 */
package unnamed;

public final class MetadataDecoder {
    /** Returned by a completion that must first wait for children. */
    public static final Object PENDING_STATE = new MarkerValue("COMPLETING_WAITING_CHILDREN", 1);

    private MetadataDecoder() {}

    /** SuspendScope keeps its states unboxed, so the state is the value. */
    public static Object unboxState(Object state) {
        return state;
    }
}
