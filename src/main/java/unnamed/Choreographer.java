/*
 * Keeps a shared instance slot and posts frame callbacks to the platform choreographer, which runs
 * them at the next display frame.
 */
package unnamed;

/**
 * The React choreographer: null until initialized, then posts frame callbacks through the
 * platform choreographer of the thread that created it.
 */
public final class Choreographer {
    public static Choreographer instance;

    /**
     * The platform getInstance is per thread and needs a Looper on that thread, so this class must
     * be built on a looper thread.
     */
    private final android.view.Choreographer choreographer = android.view.Choreographer.getInstance();

    public void postFrameCallback(TimerEvent type, android.view.Choreographer.FrameCallback callback) {
        choreographer.postFrameCallback(callback);
    }
}
