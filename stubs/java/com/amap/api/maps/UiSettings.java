// Stand-in for the AMap map SDK's UiSettings (which map controls show and where the logo sits).
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private int logoBottomMargin;
    private int logoLeftMargin;

    UiSettings() {
    }

    /**
     * These setters only store values here; unlike the SDK, no map control is shown, hidden or
     * moved.
     */
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    public void setLogoLeftMargin(int margin) { logoLeftMargin = margin; }
    public int getLogoLeftMargin() { return logoLeftMargin; }
}
