/*
 * Adapts the platform LocationListener to LocationCallback. Non-null fixes pass through, enable
 * and disable events become ENABLED or DISABLED, and each provider status is forwarded raw and
 * also mapped to one of its own state codes.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

public class LocationListenerAdapter implements LocationListener {

    public static final int ENABLED = 0;
    public static final int DISABLED = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_TEMPORARILY_UNAVAILABLE = 3;
    /**
     * Enablement and availability share the int channel of onProviderState, so the values 0 to 4
     * cover both.
     */
    public static final int STATUS_IN = 4;
    public LocationCallback callback;

    public LocationListenerAdapter(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            callback.onLocation(location);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        callback.onProviderState(DISABLED);
    }

    @Override
    public void onProviderEnabled(String provider) {
        callback.onProviderState(ENABLED);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        callback.onStatusChanged(provider, status, extras);

        // Statuses other than the three listed produce no state code, only the raw forward above.
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
                callback.onProviderState(STATUS_OUT);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                callback.onProviderState(STATUS_TEMPORARILY_UNAVAILABLE);
                break;
            case LocationProvider.AVAILABLE:
                callback.onProviderState(STATUS_IN);
                break;
        }
    }
}
