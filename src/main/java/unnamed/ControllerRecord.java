/*
 * Thread-safe counter whose successive calls return 0, 1, 2 and so on.
 */
package unnamed;

public final class ControllerRecord {
    private int sequenceNumber;

    public synchronized int nextSequenceNumber() {
        return sequenceNumber++;
    }
}
