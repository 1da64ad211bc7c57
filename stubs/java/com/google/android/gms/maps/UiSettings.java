package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's map UI settings (see GoogleMap).
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
