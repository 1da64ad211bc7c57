/*
 * Runs when the location-settings check in PlacePickerFragment passes, and continues by asking the
 * fragment to fetch the device location.
 */
package app.garreza.screens;

import com.google.android.gms.location.LocationSettingsResponse;

final class LocationSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    final PlacePickerFragment fragment;

    LocationSuccessListener(PlacePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        LocationSettingsResponse response = (LocationSettingsResponse) result;
        fragment.fetchLastLocation();
    }
}
