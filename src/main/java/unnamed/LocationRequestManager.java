/*
 * Keeps at most one request active and ends each exactly once: complete clears the slot, drops the
 * pending timeout and stops updates, and fail rejects only while the request is still active.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.ReactApplicationContext;

import java.time.Clock;

/** Runs the single foreground location request of the bridge module on the main thread. */
public final class LocationRequestManager {
    private static final int LOCATION_PERMISSION = 33142;
    private final LocationCallbackAdapter host;
    public final LocationProviders providers;
    /**
     * The handler on the main looper that posts request timeouts; complete removes them from it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Clock clock = Clock.systemUTC();
    public LocationRequest activeRequest;

    public LocationRequestManager(ReactApplicationContext context, LocationCallbackAdapter host) {
        this.host = host;
        this.providers = new LocationProviders(context);
    }

    public boolean isActive(LocationRequest request) {
        // A request stops counting once another replaces it or it is finished.
        return activeRequest == request && !request.finished;
    }

    /** Ends the request: it stops being active, its timeout is dropped and its updates stop. */
    public void complete(LocationRequest request) {
        // Clears the slot only while it holds this request, so ending an old request never drops a
        // newer one.
        if (activeRequest == request) activeRequest = null;
        request.finished = true;
        handler.removeCallbacks(request.timeout);
        if (providers.locationManager != null) providers.locationManager.removeUpdates(request.listener);
    }

    public void fail(LocationRequest request, String code, String message) {
        if (!isActive(request)) return;
        // The request is already inactive when the promise is rejected, so a late timeout then
        // does nothing.
        complete(request);
        request.callback.promise.reject(code, message);
    }

    /**
     * True when coarse or fine location is granted. Otherwise the foreground activity is asked
     * for both: a grant starts the request again, a denial fails it. Without a way to ask, it fails
     * at once.
     */
    public boolean ensurePermission(LocationRequest request) {
        if (granted(Manifest.permission.ACCESS_COARSE_LOCATION) || granted(Manifest.permission.ACCESS_FINE_LOCATION)) return true;
        Activity activity = host.currentActivity();
        try {
            // Throwing sends the background and no-requester cases into the same rejection as a
            // failed request.
            if (!host.isForeground() || !(activity instanceof PermissionRequester)) throw new IllegalStateException();
            ((PermissionRequester) activity).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION, (code, permissions, grants) -> {
                // Results for other request codes return false and are left alone.
                if (code != LOCATION_PERMISSION) return false;
                // A request that already ended, for example by timeout, is consumed without
                // effect.
                if (!isActive(request)) return true;
                boolean any = false;
                // One granted entry is enough, since either precision will do.
                for (int grant : grants) any |= grant == PackageManager.PERMISSION_GRANTED;
                if (!any) {
                    fail(request, "E_LOCATION_PERMISSION", "Permita a localização nas configurações do Android e tente novamente.");
                    return true;
                }
                // Ends this request first so the rerun starts with no active request left over
                // from it, reusing the same promise and id.
                complete(request);
                PromiseCallback callback = request.callback;
                ConnectBridgeModule.runGetCurrentLocation(callback.epoch, callback.module, callback.promise, request.requestId);
                return true;
            });
        } catch (RuntimeException error) {
            fail(request, "E_LOCATION_PERMISSION", "Permita a localização nas configurações do Android e tente novamente.");
        }
        // False also while the prompt is open; the outcome arrives later through the callback.
        return false;
    }

    private boolean granted(String permission) {
        return providers.context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
