/*
 * Defers one of three WebRTCModule peer-connection calls until call runs, chosen by kind: 0
 * creates a connection from a ReadableMap, 1 applies an RTCConfiguration, and any other value
 * removes a stream named by a String. The argument must have the type its kind expects, or the
 * cast throws ClassCastException.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

import io.livekit.reactnative.webrtc.WebRTCModule;

import java.util.concurrent.Callable;

import livekit.org.webrtc.PeerConnection;

public final class ModuleCallable implements Callable {

    public final int kind;
    public final WebRTCModule module;
    public final int id;
    public final Object argument;

    public ModuleCallable(WebRTCModule module, int id, Object argument, int kind) {
        this.kind = kind;
        this.module = module;
        this.id = id;
        this.argument = argument;
    }

    @Override
    public final Object call() {

        int kind = this.kind;
        Object argument = this.argument;
        int id = this.id;
        WebRTCModule module = this.module;

        switch (kind) {
            case 0:
                return WebRTCModule.createPeerConnection(module, id, (ReadableMap) argument);
            case 1:
                return WebRTCModule.setPeerConnectionConfiguration(module, id, (PeerConnection.RTCConfiguration) argument);
        }

        // Every kind other than 0 and 1 ends up here.
        return WebRTCModule.removePeerConnectionStream(id, module, (String) argument);
    }
}
