/*
 * Connects an Activity to a ReactHost. loadApp starts the host and installs a FrameLayout as the
 * content view. Every other method forwards one activity event to the ReactHost unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * An activity's link to the React host: loads the app and passes the activity's events on.
 */
public class BridgelessHost {

    private final Activity activity;
    private final ReactHost reactHost;
    /** Set only by the legacy host. */
    public ReactNativeHost reactNativeHost;

    public BridgelessHost(Activity activity, ReactHost reactHost, Bundle launchOptions) {
        this.activity = activity;
        this.reactHost = reactHost;
    }

    /** Starts the host and shows the root view the JS app draws into. */
    public void loadApp(String mainComponentName) {
        reactHost.start();
        activity.setContentView(new FrameLayout(activity));
    }

    /**
     * The lifecycle methods pass on the activity given by the caller, not the one stored at
     * construction.
     */
    public void onHostResume(Activity activity) {
        reactHost.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        reactHost.onHostPause(activity);
    }

    public void onHostDestroy(Activity activity) {
        reactHost.onHostDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        reactHost.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        // Uses the activity captured in the constructor, because this callback receives none of
        // its own.
        reactHost.onNewIntent(activity, intent);
    }
}
