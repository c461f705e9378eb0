// Stand-in for React Native's com.facebook.react.runtime.ReactHostImpl (error reporting part).
package com.facebook.react.runtime;

import android.util.Log;


public class ReactHostImpl {
    public volatile Exception lastError;

    /** Handles a host exception: keeps and logs it. */
    public void handleHostException(Exception error) {
        // Only stores and logs the error; React Native's ReactHostImpl also hands it to its host
        // delegate and tears the host down.
        lastError = error;
        Log.e("ReactHost", "Unhandled host exception", error);
    }
}
