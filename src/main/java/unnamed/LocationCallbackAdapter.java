/*
 * Reads the module's state through its static accessors each time, so the answers follow the
 * module's current activity and foreground flag.
 */
package unnamed;

import android.app.Activity;

import br.com.velmevik.app.ConnectBridgeModule;

/** The location manager's view of the bridge module: its current activity and foreground state. */
public final class LocationCallbackAdapter {
    public final ConnectBridgeModule module;

    public LocationCallbackAdapter(ConnectBridgeModule module) {
        this.module = module;
    }

    public Activity currentActivity() {
        // May be null when the module's context has no current activity.
        return ConnectBridgeModule.contextOf(module).getCurrentActivity();
    }

    public boolean isForeground() {
        return ConnectBridgeModule.isLocationForeground(module);
    }
}
