/*
 * Holds network type and sample counters, updated by report.
 */
package unnamed;

import android.content.Context;

/** Bandwidth meter state: the current network type and the samples of the running interval. */
public final class NetworkStateTracker {
    public int networkType;
    public int effectiveType;
    public int sampleCount;
    public boolean forceUpdate;
    public String countryCode;
    public Context context;
    public Object clock = new Object();
    public long lastSampleTime;
    public long pendingBytes;
    public long pendingPackets;
    public long pendingCount;
    public long bitrateEstimate;
    public final Accumulator accumulator = new Accumulator();

    /**
     * Returns the type unchanged.
     */
    public int mapType(int networkType) {
        return networkType;
    }

    public void report(long bytes, int elapsedMs, int effectiveType) {
        if (elapsedMs > 0) {
            // Bits per second from bytes and milliseconds: 125,000 bytes in 1,000 ms gives
            // 1,000,000.
            bitrateEstimate = bytes * 8000L / elapsedMs;
        }
        sampleCount++;
    }
}
