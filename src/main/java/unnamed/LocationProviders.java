/*
 * Looks up the LocationManager once at construction and answers provider checks without throwing.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/** The system location service, which may be missing, and a safe provider check. */
public final class LocationProviders {
    public final Context context;
    public final LocationManager locationManager;

    public LocationProviders(Context context) {
        this.context = context;
        // getSystemService can return null, so every use of locationManager checks for null first.
        this.locationManager = context.getSystemService(LocationManager.class);
    }

    public boolean isProviderEnabled(String provider) {
        try {
            // A missing service or a RuntimeException from the system, for example for an unknown
            // provider, both count as disabled.
            return locationManager != null && locationManager.isProviderEnabled(provider);
        } catch (RuntimeException error) {
            return false;
        }
    }
}
