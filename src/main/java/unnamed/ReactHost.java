/*
 * Builds one ReactApplicationContext lazily and forwards activity lifecycle and result events to
 * it. start must run before events take effect: until then getCurrentReactContext returns null and
 * every forwarder drops the event. start and the getter share the instance monitor, and context is
 * assigned only after all modules are registered. Readers therefore see either null or a fully
 * populated context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/**
 * The process's React host: on start it makes the React context and registers every package's
 * native modules in it; activity events are passed on to that context.
 */
public final class ReactHost {

    private final Context appContext;
    private final List<ReactPackage> packages;
    private ReactApplicationContext context;

    public ReactHost(Context appContext, List<ReactPackage> packages) {
        this.appContext = appContext;
        this.packages = packages;
    }

    /** Builds the context and its modules on the first call; later calls keep them. */
    public synchronized void start() {
        // Repeated calls return here, so each package's modules are created and registered once
        // per host.
        if (context != null) return;
        ReactApplicationContext created = new ReactApplicationContext(appContext);
        for (ReactPackage reactPackage : packages) {
            // Modules are registered on the local context, which is not visible through the getter
            // until the assignment below.
            for (NativeModule module : reactPackage.createNativeModules(created)) created.registerModule(module);
        }
        context = created;
    }

    public synchronized ReactApplicationContext getCurrentReactContext() {
        return context;
    }

    /**
     * Resume is passed on for any activity, unlike pause and destroy below.
     */
    public void onHostResume(Activity activity) {
        ReactApplicationContext current = getCurrentReactContext();
        if (current != null) current.onHostResume(activity);
    }

    /** Pause and destroy count only for the activity the context holds. */
    public void onHostPause(Activity activity) {
        ReactApplicationContext current = getCurrentReactContext();
        // Skipping other activities stops a late pause from a replaced activity from pausing the
        // context while a newer activity is in front.
        if (current != null && current.getCurrentActivity() == activity) current.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        ReactApplicationContext current = getCurrentReactContext();
        // The same activity match applies, so only destroying the context's current activity tears
        // down its host state.
        if (current != null && current.getCurrentActivity() == activity) current.onHostDestroy();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReactApplicationContext current = getCurrentReactContext();
        if (current != null) current.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ReactApplicationContext current = getCurrentReactContext();
        if (current != null) current.onNewIntent(activity, intent);
    }
}
