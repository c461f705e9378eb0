/*
 * Carries only a capacity fixed at construction; it holds no events itself.
 */
package unnamed;

/** The queue of events for a JS runtime. */
public final class EventQueue {
    public final int capacity;

    public EventQueue(int capacity) {
        this.capacity = capacity;
    }
}
