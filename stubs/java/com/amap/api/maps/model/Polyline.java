// Stand-in for the AMap map SDK's Polyline (a line drawn on the map).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** The map that draws the line. */
    public interface Host {
        void onPolylineRemoved(Polyline polyline);
    }

    private final Host host;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(options.getPoints()); }
    public float getWidth() { return options.getWidth(); }
    public int getColor() { return options.getColor(); }

    public void remove() {
        host.onPolylineRemoved(this);
    }
}
