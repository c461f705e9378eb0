/*
 * Mutable holder for a request's session, retry count, listener and cancellation flag; it has no
 * behaviour of its own.
 */
package unnamed;

public final class PendingRequest {
   public RequestSession session;
   public int retryCount;
   public RequestListener listener;
   public boolean cancelled;
}
