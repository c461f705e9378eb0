/*
 * Immutable time window holding a copied list of windows. The end time is start plus duration,
 * unless either is -9223372036854775807, in which case the end takes that same value instead of a
 * sum.
 */
package unnamed;

import java.util.List;

public final class TimedWindow {
    public final long durationUs;
    public final long endTimeUs;
    public final ImmutableCollectionBase windows;
    public final long startTimeUs;

    public TimedWindow(long startTimeUs, long durationUs, List windows) {
        this.windows = ImmutableCollectionBase.copyOf(windows);
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        long endTimeUs;
        if (startTimeUs == -9223372036854775807L || durationUs == -9223372036854775807L) {
            endTimeUs = -9223372036854775807L;
        } else {
            endTimeUs = startTimeUs + durationUs;
        }
        this.endTimeUs = endTimeUs;
    }
}
