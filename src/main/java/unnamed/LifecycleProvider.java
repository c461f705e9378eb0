/*
 * Exposes an androidx Lifecycle for any object that implements it.
 */
package unnamed;

public interface LifecycleProvider {

    androidx.lifecycle.Lifecycle getLifecycle();
}
