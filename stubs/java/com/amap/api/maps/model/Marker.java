// Stand-in for the AMap map SDK's Marker (a point drawn on the map, with an optional info window).
package com.amap.api.maps.model;

public final class Marker {
    /** The map that draws the marker. */
    public interface Host {
        void onMarkerRemoved(Marker marker);

        void onInfoWindowShown(Marker marker, boolean shown);

        void onMarkerChanged(Marker marker);
    }

    private static int nextId;

    private final String id = "Marker" + (nextId++);
    private final Host host;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private final float anchorU;
    private final float anchorV;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    /**
     * This stub does not copy the options' flat setting into the marker, while an AMap Marker
     * keeps it and reports it through isFlat.
     */
    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.visible = options.isVisible();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public boolean isVisible() { return visible; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public boolean isRemoved() { return removed; }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged(this);
    }

    public void setTitle(String title) {
        this.title = title;
        host.onMarkerChanged(this);
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        host.onMarkerChanged(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onMarkerChanged(this);
    }

    /** No animation was set on the marker, so there is nothing to run; the SDK then returns false. */
    public boolean startAnimation() {
        return false;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.onInfoWindowShown(this, true);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.onInfoWindowShown(this, false);
    }

    public void remove() {
        if (!removed) {
            removed = true;
            infoWindowShown = false;
            host.onMarkerRemoved(this);
        }
    }
}
