// Stand-in for the AMap location SDK's AMapLocationClient: takes fixes from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PlaceTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Listens to every enabled platform provider; the first fix of any of them is reported. */
    public void startLocation() {
        if (started) {
            return;
        }
        // Fixes come only from the enabled platform providers, with passive left out. The AMap
        // client can also locate through its own network positioning, which this stub does not
        // have.
        List<String> providers = locationManager.getProviders(true);
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "location providers are off"));
            return;
        }
        try {
            for (String provider : providers) {
                // Only the interval is taken from the option; its location mode and mock setting
                // are ignored here.
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, platformListener, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            locationManager.removeUpdates(platformListener);
            deliver(error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "missing location permission"));
        }
    }

    public void stopLocation() {
        if (started) {
            locationManager.removeUpdates(platformListener);
            started = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.isNeedAddress()) {
            // The address comes from the nearest entry of a local place table, with the country
            // fixed and street and street number left empty. The AMap client fills these by its
            // own reverse geocoding.
            PoiItem place = PlaceTable.nearest(context, location.getLatitude(), location.getLongitude());
            if (place != null) {
                result.setCountry("中国");
                result.setProvince(place.getProvinceName());
                result.setCity(place.getCityName());
                result.setCityCode(place.getCityCode());
                result.setDistrict(place.getAdName());
                result.setAdCode(place.getAdCode());
                result.setAddress(PlaceTable.formatAddress(place));
            }
        }
        return result;
    }

    private AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation(LocationManager.GPS_PROVIDER);
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    private void deliver(AMapLocation location) {
        if (option.isOnceLocation()) {
            stopLocation();
        }
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(location);
        }
    }
}
