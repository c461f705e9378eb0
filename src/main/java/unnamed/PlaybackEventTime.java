/*
 * Stamps the elapsed-realtime clock, which keeps counting during deep sleep, at construction.
 */
package unnamed;

public final class PlaybackEventTime {
    public final long realtimeMs = android.os.SystemClock.elapsedRealtime();
}
