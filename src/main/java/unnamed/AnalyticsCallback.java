/*
 * An immutable triple of event time, untyped payload and int kind, the item type
 * AnalyticsDispatcher records.
 */
package unnamed;

public final class AnalyticsCallback {
    public final PlaybackEventTime eventTime;
    public final Object data;
    public final int kind;

    public AnalyticsCallback(PlaybackEventTime eventTime, Object data, int kind) {
        this.eventTime = eventTime;
        this.data = data;
        this.kind = kind;
    }
}
