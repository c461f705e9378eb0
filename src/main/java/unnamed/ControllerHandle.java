/*
 * Empty class with no state; its equality is object identity.
 */
package unnamed;

public final class ControllerHandle {
}
