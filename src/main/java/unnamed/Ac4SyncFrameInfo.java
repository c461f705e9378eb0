/*
 * An immutable value; the constructor stores the three figures as given, with no checks on their
 * ranges.
 */
package unnamed;

/** The sample rate, size in bytes and sample count of one AC-4 sync frame. */
public class Ac4SyncFrameInfo {
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;

    public Ac4SyncFrameInfo(int sampleRate, int frameSize, int sampleCount) {
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
    }
}
