// Stand-in for livekit.org.webrtc.DataChannel (WebRTC): a channel's label, id, state and observer.
package livekit.org.webrtc;

public class DataChannel {
    private final String label;
    private final int id;
    /**
     * Never leaves CONNECTING here; real channels open and tell their observer.
     */
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    public DataChannel(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    public interface Observer {
    }

    public enum State {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }
}
