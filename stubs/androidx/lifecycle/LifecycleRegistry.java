// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): tracks the current state.
package androidx.lifecycle;

public class LifecycleRegistry {
    private Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public void handleLifecycleEvent(Lifecycle.Event event) {
        // Only records the target state; androidx's LifecycleRegistry also dispatches the event to
        // its observers.
        state = event.getTargetState();
    }
}
