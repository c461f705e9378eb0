/*
 * Handles location callbacks for one pending LocationRequest. A fix is ignored unless the owning
 * LocationRequestManager still reports the request as active and the fix passes sanity checks. A
 * passing fix completes the request and resolves its promise with coordinates, accuracy and time,
 * or rejects the promise if the React bridge session has changed. A disabled provider fails the
 * request only when neither provider it listens on is still enabled.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

import br.com.velmevik.app.ConnectBridgeModule;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

public final class LocationUpdateListener implements LocationListener {
    public final LocationRequest request;

    public LocationUpdateListener(LocationRequest locationRequest) {
        this.request = locationRequest;
    }

    @Override
    public final void onLocationChanged(final Location location) {
        final LocationRequest req = this.request;
        final LocationRequestManager locationModule = req.owner;
        if (!locationModule.isActive(req)) {
            return;
        }
        if (location == null) {
            return;
        }
        locationModule.clock.getClass();
        // Age uses the same elapsed-realtime clock as the fix, so wall-clock changes cannot affect
        // it. For example, with now at 100 s, a fix stamped at 70 s is 30 s old and accepted,
        // while one stamped at 39 s is 61 s old and dropped.
        final long validAt = SystemClock.elapsedRealtimeNanos();
        long ageNanos = validAt - location.getElapsedRealtimeNanos();
        double lat = location.getLatitude();
        double longi = location.getLongitude();

        boolean latValid = Double.isFinite(lat) && Math.abs(lat) <= 90.0;
        boolean valid = location.getElapsedRealtimeNanos() > 0
                && ageNanos >= -1_000_000_000L           // can't be more than 1 s in the future
                && ageNanos <= 60_000_000_000L           // can't be more than 60 s old
                && latValid
                && Double.isFinite(longi) && Math.abs(longi) <= 180.0
                && location.hasAccuracy() && Float.isFinite(location.getAccuracy()) && location.getAccuracy() >= 0.0f
                && location.getTime() > 0;

        if (!valid) {
            return;
        }

        // Completion happens before the session check, so a request whose session changed is still
        // completed, just rejected instead of resolved.
        locationModule.complete(req);

        final PromiseCallback pending = req.callback;
        final Location snapshot = new Location(location);
        final Promise promise = pending.promise;

        final ConnectBridgeModule module = pending.module;

        // The epoch captured with the callback must match the module's current one; any change
        // since the request began rejects instead of reporting a position to the new session.
        if (ConnectBridgeModule.isInvalidated(module) || ConnectBridgeModule.epochOf(module) != pending.epoch) {

            promise.reject("E_SESSION_CHANGED", "O acesso foi alterado.");
            return;
        } else {

            final WritableMap resultMap = Arguments.createMap();
            resultMap.putDouble("latitude", snapshot.getLatitude());
            resultMap.putDouble("longitude", snapshot.getLongitude());
            resultMap.putDouble("accuracy", snapshot.getAccuracy());
            // The timestamp is wall-clock milliseconds from getTime, while freshness above was
            // judged on elapsed realtime.
            resultMap.putDouble("timestamp", snapshot.getTime());
            promise.resolve(resultMap);
        }

    }

    @Override
    public final void onProviderDisabled(final String provider) {
        final LocationRequest req = this.request;
        final LocationRequestManager locationModule = req.owner;
        // Only the manager's current request reacts. Whether location is off is judged by the
        // providers this request uses, not by which provider fired.
        if (locationModule.activeRequest != req) {
            return;
        }
        if (!locationModule.isActive(req)) {
            return;
        }

        if (req.networkActive && locationModule.providers.isProviderEnabled("network")) {

            return;

        } else if (req.gpsActive && locationModule.providers.isProviderEnabled("gps")) {

            return;
        }
        locationModule.fail(req, "E_LOCATION_DISABLED", "Ative a localização do aparelho e tente novamente.");
    }
    @Override
    public final void onProviderEnabled(final String provider) {
    }
    @Override
    public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }
}
