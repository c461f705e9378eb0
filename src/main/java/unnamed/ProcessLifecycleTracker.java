/*
 * Plain mutable state with no logic of its own: a lifecycle registry, two activity counts and two
 * sent flags.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;

/** Counts started and resumed activities of the process. */
public final class ProcessLifecycleTracker {
    public LifecycleRegistry registry;
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
