// Stand-in for React Native's com.facebook.react.runtime.ReactHostImpl (error reporting part).
package com.facebook.react.runtime;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class ReactHostImpl {
    public static final AtomicInteger x = new AtomicInteger();
    public volatile Exception lastError;

    /** Handles a host exception: keeps and logs it. */
    public void g(Exception error) {
        lastError = error;
        Log.e("ReactHost", "Unhandled host exception", error);
    }
}
