/*
 * Plain mutable holder of a peer connection id.
 */
package unnamed;

public final class TransceiverHolder {
    public int peerConnectionId;
}
