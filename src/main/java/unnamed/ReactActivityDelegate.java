/*
 * Supplies a React activity's settings and host lookups. The component name is fixed at
 * construction, and there are no launch options, no wide color gamut, no Fabric and no legacy
 * host. getReactHost reads the lazily held host from the application, while loadApp forwards to
 * the host field.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import br.com.velmevik.app.MainApplication;

/**
 * Joins a React activity to the application's React host (ReactTask kind 28 sets host).
 */
public final class ReactActivityDelegate {

    public final Activity activity;
    private final String mainComponentName;
    public BridgelessHost host;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public Bundle composeLaunchOptions() {
        return null;
    }

    public boolean isWideColorGamutEnabled() {
        return false;
    }

    public Activity getPlainActivity() {
        return activity;
    }

    public ReactHost getReactHost() {
        // Casts the application, so the activity must run under MainApplication or a
        // ClassCastException is thrown.
        return (ReactHost) ((MainApplication) activity.getApplication()).reactHost.getValue();
    }

    /** The app has no legacy host. */
    public ReactNativeHost getReactNativeHost() {
        return null;
    }

    public boolean isFabricEnabled() {
        return false;
    }

    public void loadApp(String appKey) {
        // host is null until something assigns it, so calling this earlier throws
        // NullPointerException.
        host.loadApp(appKey);
    }
}
