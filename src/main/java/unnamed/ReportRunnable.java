/*
 * Carries a fixed failure code to a listener, so the report can be posted and run later.
 */
package unnamed;

/** Reports a failure code to the listener: 0 no stream, 1 no video track, 2 error. */
public final class ReportRunnable implements Runnable {
    private final VideoTrackListener listener;
    private final int code;

    public ReportRunnable(VideoTrackListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onFailure(code);
    }
}
