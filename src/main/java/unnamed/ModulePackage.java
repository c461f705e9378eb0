/*
 * Lets a package add lifecycle listeners for a context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A module package that can take part in the application's lifecycle.
 */
public interface ModulePackage {
    List<LifecycleListener> createLifecycleListeners(Context context);
}
