// Stand-in for the AMap location SDK's AMapLocationListener (location fixes are a device service).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
