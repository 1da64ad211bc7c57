/*
 * Handles fetched details for a place the user picked. The coordinates are copied onto the app's
 * Place, which is saved as the selected place. The map animates there at the zoom for the current
 * radius, the radius circle is recentred and the delayed camera move is scheduled. The place name
 * then becomes the search hint, the input is cleared and unfocused, and the keyboard is hidden.
 */
package vn.ca.hope.candidate.nearby;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.nearby.Place;

public final class PlaceSelectedListener implements OnSuccessListener {
    public final Place place;
    public final NearbyActivity.PlaceItemClickListener clickListener;

    public PlaceSelectedListener(NearbyActivity.PlaceItemClickListener placeItemClickListener, Place place) {
        this.clickListener = placeItemClickListener;
        this.place = place;
    }

    @Override
    public final void onSuccess(Object obj) {
        NearbyActivity.PlaceItemClickListener placeItemClickListener = this.clickListener;
        Place place = this.place;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
        try {
            // Two Place types meet here: the Google Places result and the app's own Place, which
            // stores coordinates as strings.
            com.google.android.libraries.places.api.model.Place googlePlace = fetchPlaceResponse.getPlace();
            place.setGeoLat(String.valueOf(googlePlace.getLatLng().latitude));
            place.setGeoLong(String.valueOf(googlePlace.getLatLng().longitude));
            NearbyActivity.saveSelectedPlace(placeItemClickListener.activity, place);
            NearbyActivity.animateTo(placeItemClickListener.activity, googlePlace.getLatLng().latitude,
                    googlePlace.getLatLng().longitude, placeItemClickListener.activity.zoomForRadius());
            NearbyActivity.moveRadiusCenter(placeItemClickListener.activity, googlePlace.getLatLng());
            NearbyActivity.scheduleMoveCamera(placeItemClickListener.activity, googlePlace.getLatLng());
            placeItemClickListener.activity.searchInput.setHint(place.getName());
            placeItemClickListener.activity.searchInput.setText("");
            placeItemClickListener.activity.searchInput.clearFocus();
            // With firstLoad false, the next ResetSearchRunnable run skips the reverse geocode and
            // only sets the flag back to true.
            placeItemClickListener.activity.firstLoad = false;
            placeItemClickListener.activity.hideKeyboard(placeItemClickListener.activity);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
