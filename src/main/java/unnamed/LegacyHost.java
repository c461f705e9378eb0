/*
 * Links an activity to a bridge-based React host by filling in the host field it inherits.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity's link to a legacy (bridge) React host; unused while the bridgeless flag is on.
 */
public final class LegacyHost extends BridgelessHost {

    public LegacyHost(ReactActivityDelegate delegate, Activity activity, ReactNativeHost reactNativeHost,
                      Bundle launchOptions) {
        // null is passed as the second argument, and the React host is set right after
        // construction.
        super(activity, null, launchOptions);
        this.reactNativeHost = reactNativeHost;
    }
}
