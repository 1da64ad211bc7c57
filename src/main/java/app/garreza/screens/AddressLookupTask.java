/*
 * Turns a latitude and longitude into one readable address line for a PlacePickerFragment, working
 * off the main thread, and hands the text back to the UI thread. The fragment's lookupAddress sets
 * currentAddress to "..." and starts this task on a new thread. run asks the Geocoder for one
 * match, joins its parts in a fixed order, stores the text in the fragment's currentAddress and
 * posts updateAddressRunnable. If no match is found or any call throws, nothing is posted and the
 * placeholder stays.
 */
package app.garreza.screens;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import java.util.List;

// Reverse-geocodes a position and joins its address parts, skipping parts already contained.
final class AddressLookupTask implements Runnable {
    final PlacePickerFragment fragment;
    final double latitude;
    final double longitude;

    AddressLookupTask(PlacePickerFragment fragment, double latitude, double longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        try {
            // At most one result is requested, so only the first match is used; a null or empty
            // list is possible and is checked next.
            List<Address> addresses = new Geocoder(fragment.context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder addressBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(address.getFeatureName())) {
                    addressBuilder.append(address.getFeatureName()).append(" ");
                }
                // The contains checks skip a part already in the text: feature name "12 Main St"
                // gives "12 Main St ", and a thoroughfare of "Main St" is then left out.
                if (!TextUtils.isEmpty(address.getThoroughfare()) && !addressBuilder.toString().contains(address.getThoroughfare())) {
                    addressBuilder.append(address.getThoroughfare()).append(", ");
                }
                if (!TextUtils.isEmpty(address.getSubLocality()) && !addressBuilder.toString().contains(address.getSubLocality())) {
                    addressBuilder.append(address.getSubLocality()).append(", ");
                }
                if (!TextUtils.isEmpty(address.getSubAdminArea()) && !addressBuilder.toString().contains(address.getSubAdminArea())) {
                    addressBuilder.append(address.getSubAdminArea()).append(", ");
                }
                // The admin area has no contains check and no separator after it; when it is
                // empty, the text ends with the ", " of the part before it.
                if (!TextUtils.isEmpty(address.getAdminArea())) {
                    addressBuilder.append(address.getAdminArea());
                }
                fragment.currentAddress = addressBuilder.toString();
                // Widgets may only be changed on the UI thread, so the display update is posted
                // there rather than done here.
                fragment.activity.runOnUiThread(fragment.updateAddressRunnable);
            }
        } catch (Exception ignored) {
        }
    }
}
