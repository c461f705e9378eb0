/*
 * Keeps the host whose JS runtime it schedules work on.
 */
package unnamed;

/** Schedules work on the JS runtime of its host. */
public final class JsiScheduler {
    public final JsiRuntimeHost host;

    public JsiScheduler(JsiRuntimeHost host) {
        this.host = host;
    }
}
