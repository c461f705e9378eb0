/*
 * Holds the state of one location call that LocationRequestManager starts, times out and ends.
 */
package unnamed;

/** One getCurrentLocation call: its id, promise, update listener, timeout and started providers. */
public final class LocationRequest {
    public final LocationRequestManager owner;
    public final String requestId;
    public final PromiseCallback callback;
    /**
     * Listener and timeout are bound to this request, so complete can find them to remove.
     */
    public final LocationUpdateListener listener = new LocationUpdateListener(this);
    public final ReactTask timeout = new ReactTask(5, this);
    /**
     * Flags for providers started for this request.
     */
    public boolean networkActive;
    public boolean gpsActive;
    /**
     * Set once by LocationRequestManager.complete; a finished request no longer counts as active.
     */
    public boolean finished;

    public LocationRequest(LocationRequestManager owner, String requestId, PromiseCallback callback) {
        this.owner = owner;
        this.requestId = requestId;
        this.callback = callback;
    }
}
