// Stand-in for LiveKit's React Native class c (a peer connection entry: id b, module i).
package io.livekit.reactnative.webrtc;

public class c {
    public int b;
    public WebRTCModule i;
}
