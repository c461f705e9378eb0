/*
 * Calls the class-typed Bundle.getParcelable overload found on newer Android versions.
 */
package unnamed;

import android.os.Bundle;

public final class BundleApi34 {
    private BundleApi34() {}

    public static Object getParcelable(Bundle bundle, String key, Class cls) {
        return bundle.getParcelable(key, cls);
    }
}
