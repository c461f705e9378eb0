/*
 * A static helper that returns a module's BuiltIns.
 */
package unnamed;

public final class BuiltInsAccess {
    private BuiltInsAccess() {}

    public static BuiltIns getBuiltIns(Module module) {
        return module.getBuiltIns();
    }
}
