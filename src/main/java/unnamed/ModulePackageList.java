/*
 * Lists the app's module packages in a fixed, unmodifiable list.
 */
package unnamed;

import java.util.List;

/**
 * The module packages linked into the app: the LiveKit package, with its one lifecycle listener.
 */
public final class ModulePackageList {

    private ModulePackageList() {
    }

    public static List<ModulePackage> getPackages() {
        // Each call makes a new list holding one listener with no overridden methods.
        return List.of(context -> List.of(new LifecycleListener() { }));
    }
}
