/*
 * Keeps one shared helper that requests location updates for the activity that last asked for it,
 * holding that activity only through a weak reference. requestUpdates checks whether the GPS
 * provider is enabled, may open the location settings screen when GPS is required and off, and
 * requires fine or coarse permission. It then reports the last known fix at once and subscribes a
 * new LocationListenerAdapter for updates. stopLocation unsubscribes the listener stored by the
 * latest requestUpdates.
 */
package app.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public class LocationHelper {

    public static LocationHelper instance;
    /**
     * Static, and reset to the GPS provider by every init, so all instances share the same value.
     */
    public static String provider;

    public WeakReference<Activity> activityRef;
    public LocationManager locationManager;
    /**
     * Throttling passed to requestLocationUpdates: init sets at most one update per 1000 ms and no
     * minimum movement.
     */
    public long minTime;
    public float minDistance;
    public LocationListenerAdapter listener;
    public boolean providerEnabled;
    /**
     * Stored so that startLocation reuses the flag from the last requestUpdates; init resets it to
     * false.
     */
    public boolean gpsRequired;

    public static Object lock = new Object();
    public static LocationHelper getInstance(Activity activity) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {

                    instance = new LocationHelper(activity);
                }
            }
        }
        // The shared helper follows the activity that asks for it, as the one that made it may be gone.
        if (instance.activityRef.get() != activity) {
            // Re-running init swaps the weak reference, refreshes the LocationManager and resets
            // provider, gpsRequired and the update intervals, so an earlier gpsRequired choice is
            // lost.
            instance.init(activity);
        }
        return instance;
    }
    public LocationHelper(Activity activity) {
       init(activity);
    }

    public final void init(Activity activityRef) {
        this.activityRef = new WeakReference<>(activityRef);

        // If the activity is already gone, the previous LocationManager is kept, or it stays null
        // on a first init.
        if(this.activityRef.get()!= null){
            this.locationManager = (LocationManager) this.activityRef.get().getSystemService(Context.LOCATION_SERVICE);
        }


        provider = LocationManager.GPS_PROVIDER;
        gpsRequired = false;

        // min time for updating in milliseconds
        minTime = 1000;
        // min distance for updating in meters
        minDistance = 0;

        new Handler() {
        };

    }

    public void showGpsSettings() {
        Toast.makeText(activityRef.get(),
                "",
                Toast.LENGTH_SHORT).show();
        // The settings intent is launched only above API level 15, with request code 0 for the
        // activity's onActivityResult.
        if (Build.VERSION.SDK_INT > 15) {
            Intent callGPSSettingIntent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activityRef.get().startActivityForResult(callGPSSettingIntent, 0);
        }
    }


    public void startLocation(LocationCallback callback) {
        requestUpdates(callback, gpsRequired);
    }

    public void requestUpdates(LocationCallback callback, boolean gpsRequired) {
        this.gpsRequired = gpsRequired;
        // A collected activity makes this a no-op, but gpsRequired has already been stored.
        if (activityRef.get() ==null) {
            return;
        }

        // A fresh listener replaces the stored one; stopLocation later removes whichever listener
        // is stored here.
        this.listener = new LocationListenerAdapter(callback);
        // When GPS is off but not required, execution continues and the request is still made on
        // provider.
        providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


        if (!providerEnabled && this.gpsRequired) {
            showGpsSettings();
            return;
        }

        // Either permission is enough; with neither granted, the method returns without calling
        // the callback.
        if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_FINE_LOCATION)!=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_COARSE_LOCATION)!=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // try to get last known
        Location lastLocation = locationManager.getLastKnownLocation(provider);

        // The last known fix may be null. The adapter's null check then skips the callback, so the
        // caller hears nothing until the first live update.
        this.listener.onLocationChanged(lastLocation);
        // start location
        locationManager.requestLocationUpdates(provider, minTime, minDistance,
                this.listener);
    }

    public void stopLocation() {
        if (activityRef.get() !=null) {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_FINE_LOCATION)!=
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.ACCESS_COARSE_LOCATION)!=
                            PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // The same permission guard as in requestUpdates runs before unsubscribing.
            locationManager.removeUpdates(this.listener);

        }
    }
}
