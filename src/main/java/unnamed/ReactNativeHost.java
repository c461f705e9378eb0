/*
 * Interface with two queries; the shown delegate returns null instead of an instance.
 */
package unnamed;

/**
 * The legacy (bridge) React host; the app runs bridgeless, so none is made.
 */
public interface ReactNativeHost {
    boolean hasInstance();

    ReactContext getReactContext();
}
