package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends analytics events, each timed against a media period. */
public final class AnalyticsDispatcher {
    public final PeriodTracker periodTracker = new PeriodTracker();
    /**
     * A copy-on-write list, so it can be read while other threads add to it.
     */
    public final List<AnalyticsCallback> sent = new CopyOnWriteArrayList<>();

    public PlaybackEventTime eventTimeFor(MediaPeriodKey period) {
        // Returns a fresh PlaybackEventTime on every call, whatever period is passed.
        return new PlaybackEventTime();
    }

    public void sendEvent(PlaybackEventTime eventTime, int eventId, AnalyticsCallback callback) {
        // Records only the callback, appending it, so the list keeps callbacks in the order they
        // were sent.
        sent.add(callback);
    }
}
