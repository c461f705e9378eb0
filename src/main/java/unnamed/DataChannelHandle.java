/*
 * Ties a data channel to its module and connection id, and converts channel states into the names
 * the script side uses.
 */
package unnamed;

import io.livekit.reactnative.webrtc.WebRTCModule;

import livekit.org.webrtc.DataChannel;

/** A data channel as the script side knows it: its connection id and react tag. */
public final class DataChannelHandle implements DataChannel.Observer {
    public final WebRTCModule module;
    public final int pcId;
    public final String reactTag;
    public final DataChannel channel;

    public DataChannelHandle(WebRTCModule module, int pcId, String reactTag, DataChannel channel) {
        this.module = module;
        this.pcId = pcId;
        this.reactTag = reactTag;
        this.channel = channel;
    }

    /** The lowercase state name sent to the script side. */
    public static String stateName(DataChannel.State state) {
        // Locale.ROOT keeps the result independent of locale, so OPEN gives "open" even under a
        // Turkish locale. A null state gives null.
        return state == null ? null : state.name().toLowerCase(java.util.Locale.ROOT);
    }
}
