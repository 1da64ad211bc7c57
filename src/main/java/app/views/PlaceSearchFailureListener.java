/*
 * A stateless singleton failure callback for place searches that hands each exception to
 * ErrorLogger; the private constructor leaves INSTANCE as the only instance.
 */
package app.views;

import com.google.android.gms.tasks.OnFailureListener;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.ui.GoogleAutoCompletePlaceActivity;

public final class PlaceSearchFailureListener implements OnFailureListener {
    public static final PlaceSearchFailureListener INSTANCE = new PlaceSearchFailureListener();

    private PlaceSearchFailureListener() {
    }

    @Override
    public final void onFailure(Exception exc) {
        // The failure is logged; the activity's static field is read.
        ErrorLogger.log(exc);
        int errorCode = GoogleAutoCompletePlaceActivity.initialValue;
    }
}
