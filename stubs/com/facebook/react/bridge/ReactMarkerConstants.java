// Stand-in for React Native's com.facebook.react.bridge.ReactMarkerConstants.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    LOAD_REACT_NATIVE_SO_FILE_START,
    LOAD_REACT_NATIVE_SO_FILE_END,
    REACT_CONTEXT_THREAD_END,
    VM_INIT
}
