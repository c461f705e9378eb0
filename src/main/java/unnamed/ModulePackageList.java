package unnamed;

import java.util.List;

/**
 * The module packages linked into the app: the LiveKit package, whose one lifecycle listener makes
 * MainApplication run the LiveKit setup once.
 */
public final class ModulePackageList {

    private ModulePackageList() {
    }

    public static List<ModulePackage> getPackages() {
        return List.of(context -> List.of(new LifecycleListener() { }));
    }
}
