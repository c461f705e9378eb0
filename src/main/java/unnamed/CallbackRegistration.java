/*
 * Pairs a module with a listener and the executor to run it on; the listener is held through a
 * weak reference, so this object alone never keeps it reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public final class CallbackRegistration {
  public final ConnectivityModule registry;
  public final WeakReference callback;
  public final Executor executor;

  public CallbackRegistration(ConnectivityModule registry, ListenerHolder listener, Executor executor) {
    this.registry = registry;
    this.callback = new WeakReference<>(listener);
    this.executor = executor;
  }
}
