// Stand-in for React Native's com.facebook.react.bridge.ReactMarker (no performance listeners here).
package com.facebook.react.bridge;

public final class ReactMarker {
    private ReactMarker() {}

    public static void logMarker(ReactMarkerConstants name) {}
}
