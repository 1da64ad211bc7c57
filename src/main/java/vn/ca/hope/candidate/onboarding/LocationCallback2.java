/*
 * Posts the current address and coordinates from placeFragment's view model as a profile update.
 * On a status of 1 it writes the same address and coordinates into the activity's user and saves
 * it locally. It neither reads next_screen nor calls showStep; when the request completes it
 * executes the ServerRequestTask given at construction, so that task runs next. Failure calls
 * onSubmitFailed.
 */
package vn.ca.hope.candidate.onboarding;

import android.util.Pair;

import androidx.databinding.ObservableField;

import java.util.ArrayList;

import org.json.JSONObject;

import place.PlaceDetailModel;
import place.PlaceFragment;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.User;

public final class LocationCallback2 implements ServerRequestTask.RequestCallback {
    final OnboardingActivityV2 activity;
    /**
     * Task executed from onComplete, which lets this request be chained in front of another one.
     */
    final ServerRequestTask stepHandler;

    LocationCallback2(OnboardingActivityV2 activity, ServerRequestTask stepHandler) {
        this.activity = activity;
        this.stepHandler = stepHandler;
    }

    @Override
    public void onStart() {
        activity.showProgressView();
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        // This body is built without a try block, so a missing fragment or view model throws out
        // of buildRequestBody instead of yielding null.
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        // A null address is sent as the text "null", since String.valueOf turns a null reference
        // into that word.
        String addr = String.valueOf(activity.placeFragment.getViewModel().getAddress().get());
        params.add(new Pair<>("current_address", addr));
        double latD = activity.placeFragment.getViewModel().getLatitude();
        // BigDecimal.valueOf followed by toPlainString avoids scientific notation: a latitude of
        // 1.0E-5 is sent as "0.000010", while 10.762622 stays "10.762622".
        String lat = java.math.BigDecimal.valueOf(latD).toPlainString();
        params.add(new Pair<>("current_geo_lat", lat));
        double lngD = activity.placeFragment.getViewModel().getLongitude();
        String lng = java.math.BigDecimal.valueOf(lngD).toPlainString();
        params.add(new Pair<>("current_geo_long", lng));
        return apiClient.updateCandidateProfile(params);
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            boolean success = response.getInt("status") == 1;
            if (success) {
                User user = activity.user;
                if (user != null) {
                    PlaceFragment placeFragment = activity.placeFragment;
                    PlaceDetailModel viewModel = placeFragment != null ? placeFragment.getViewModel() : null;
                    // Each value is recomputed from the view model, not taken from the request
                    // parameters, and becomes null when the fragment or view model is gone.
                    user.setCurrent_geo_lat(viewModel != null ? java.math.BigDecimal.valueOf(viewModel.getLatitude()).toPlainString() : null);
                }
                User user1 = activity.user;
                if (user1 != null) {
                    PlaceFragment placeFragment = activity.placeFragment;
                    PlaceDetailModel viewModel = placeFragment != null ? placeFragment.getViewModel() : null;
                    user1.setCurrent_geo_long(viewModel != null ? java.math.BigDecimal.valueOf(viewModel.getLongitude()).toPlainString() : null);
                }
                User user2 = activity.user;
                if (user2 != null) {
                    PlaceFragment placeFragment = activity.placeFragment;
                    PlaceDetailModel viewModel = placeFragment != null ? placeFragment.getViewModel() : null;
                    ObservableField<String> address = viewModel != null ? viewModel.getAddress() : null;
                    String addrText = String.valueOf(address != null ? address.get() : null);
                    user2.setCurrent_address(addrText);
                }
                User user3 = activity.user;
                if (user3 != null) {
                    user3.saveToLocal(activity.getApplicationContext());
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onFailure() {
        activity.onSubmitFailed();
    }

    @Override
    public void onComplete() {
        stepHandler.execute();
    }
}
