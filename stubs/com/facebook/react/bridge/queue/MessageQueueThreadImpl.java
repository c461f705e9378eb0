// Stand-in for React Native's com.facebook.react.bridge.queue.MessageQueueThreadImpl (its companion only).
package com.facebook.react.bridge.queue;

import android.os.Looper;

import com.facebook.react.common.futures.SimpleSettableFuture;

public class MessageQueueThreadImpl {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Body of a new queue thread: prepares its looper, hands it to the starter, then loops. */
        public void runQueueThread(SimpleSettableFuture future) {
            Looper.prepare();
            future.set(Looper.myLooper());
            Looper.loop();
        }
    }
}
