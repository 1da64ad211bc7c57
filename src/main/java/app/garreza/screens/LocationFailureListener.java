/*
 * Handles a failed location-settings check from PlacePickerFragment: a user-resolvable failure
 * opens the system dialog on the fragment's activity under request code 773. All other failures
 * are ignored.
 */
package app.garreza.screens;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;

final class LocationFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final PlacePickerFragment fragment;

    LocationFailureListener(PlacePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (exception instanceof ResolvableApiException) {
            ResolvableApiException resolvable = (ResolvableApiException) exception;
            try {
                resolvable.startResolutionForResult(fragment.activity, 773);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
