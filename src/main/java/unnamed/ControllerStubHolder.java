/*
 * Mutable holder for an untyped controller binder reference, null until it is assigned.
 */
package unnamed;

public final class ControllerStubHolder {
    public Object controllerBinder;
}
