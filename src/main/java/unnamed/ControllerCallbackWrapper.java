/*
 * Mutable pairing of an untyped callback with its controller's version number.
 */
package unnamed;

public final class ControllerCallbackWrapper {
    public Object callback;
    public int controllerVersion;
}
