// Stand-in for the AMap trace SDK's TraceOverlay: fits the camera of a map to a track.
package com.amap.api.trace;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class TraceOverlay {
    private final AMap map;

    public TraceOverlay(AMap map) {
        this.map = map;
    }

    /** Centres the camera on the points' bounds at the largest zoom that shows them all; no points, no move. */
    public void setProperCamera(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng p : points) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        double span = Math.max(north - south, east - west);
        float zoom = span <= 0 ? 17 : (float) Math.floor(Math.log(360 / span) / Math.log(2));
        LatLng center = new LatLng((south + north) / 2, (west + east) / 2);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, Math.min(17, zoom), 0, 0)));
    }
}
