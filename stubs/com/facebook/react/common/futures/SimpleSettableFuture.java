// Stand-in for React Native's com.facebook.react.common.futures.SimpleSettableFuture.
package com.facebook.react.common.futures;

import java.util.concurrent.CountDownLatch;

/** A value set once by one thread and awaited by another. */
public class SimpleSettableFuture<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile T value;

    /**
     * A second call overwrites the value; React Native's SimpleSettableFuture throws when its
     * result has already been set.
     */
    public void set(T value) {
        this.value = value;
        done.countDown();
    }
}
