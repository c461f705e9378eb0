/*
 * A mutable message record whose release marks it done and wakes every thread waiting on its
 * monitor.
 */
package unnamed;

/** A player message to deliver to its target on another thread. */
public final class ExternalMessage {
    public Target handler;
    public int what;
    public Object payload;
    public boolean delivered;
    public boolean released;

    public synchronized void release(boolean delivered) {
        // OR-ing keeps delivered set once any release has reported delivery.
        this.delivered |= delivered;
        this.released = true;
        notifyAll();
    }

    public interface Target {
        void deliverMessage(int what, Object payload) throws PlaybackException;
    }
}
