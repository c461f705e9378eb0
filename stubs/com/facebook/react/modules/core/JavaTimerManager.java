// Stand-in for React Native's com.facebook.react.modules.core.JavaTimerManager (headless-task part).
package com.facebook.react.modules.core;

import android.view.Choreographer;

import java.util.concurrent.atomic.AtomicBoolean;

public class JavaTimerManager {
    /** The React context the manager belongs to. */
    public Object reactContext;
    /** Set while headless tasks run. */
    public final AtomicBoolean isRunningTasks = new AtomicBoolean();
    public Choreographer.FrameCallback frameCallback;
    public boolean idleCallbackPosted;

    /** Stops the timers frame callback. */
    public void clearFrameCallback() {
        if (frameCallback != null) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
    }

    /** Stops the idle callback. */
    public void clearIdleCallback() {
        // Only clears the flag; React Native's JavaTimerManager also removes its idle frame
        // callback from the ReactChoreographer.
        idleCallbackPosted = false;
    }
}
