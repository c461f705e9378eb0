/*
 * An empty final class that DeferredReceiver.receive takes as its argument.
 */
package unnamed;

public final class DeferredValue {
}
