// Stand-in for React Native's com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop (the native flag store is not loaded on the JVM).
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
    private ReactNativeFeatureFlagsCxxInterop() {}

    public static void override(Object provider) {}
}
