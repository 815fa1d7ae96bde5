// Stand-in for the AMap SDK's UiSettings (which map controls show).
package com.amap.api.maps;

/**
 * Settings are only stored; no controls are drawn.
 */
public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean scaleControlsEnabled;
    private boolean indoorSwitchEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public boolean isIndoorSwitchEnabled() {
        return indoorSwitchEnabled;
    }
}
