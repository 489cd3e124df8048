/*
 * Receives location fixes, raw provider status and the state codes defined in
 * LocationListenerAdapter, as that adapter forwards them.
 */
package app.location;

import android.location.Location;
import android.os.Bundle;

public interface LocationCallback {
    public void onLocation(Location location);

    public void onStatusChanged(String provider, int status, Bundle extras);

    public void onProviderState(int state);
}
