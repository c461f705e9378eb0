/*
 * Marker interface for controller binder endpoints; it declares no methods.
 */
package unnamed;

public interface ControllerBinder {
}
