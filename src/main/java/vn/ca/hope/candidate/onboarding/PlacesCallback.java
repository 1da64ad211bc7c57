/*
 * Submits the places marked in placeFragment's list as a JSON array of place ids through
 * postJobPlaces. On a status of 1 it copies those places into the user's job places, marks the
 * pre-profile complete, saves the user, sets the complete_garreza preference and stores
 * next_screen in stepKey. onStart shows no progress view. handleResponse reports success in every
 * case, so a rejected response just leaves stepKey unchanged when onComplete calls showStep.
 */
package vn.ca.hope.candidate.onboarding;

import androidx.databinding.ObservableArrayList;

import java.util.ArrayList;

import org.json.JSONObject;

import place.PlaceDetailModel;
import place.PlaceFragment;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.UserPlaceObj;

public final class PlacesCallback implements ServerRequestTask.RequestCallback {
    final OnboardingActivityV2 activity;

    PlacesCallback(OnboardingActivityV2 activity) { this.activity = activity; }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public String buildRequestBody(CandidateApiClient apiClient) {
        try {
            org.json.JSONArray placesJson = new org.json.JSONArray();
            PlaceFragment placeFragment = activity.placeFragment;
            PlaceDetailModel viewModel = placeFragment != null ? placeFragment.getViewModel() : null;
            // viewModel is dereferenced without a null check, so a missing fragment or view model
            // throws here and the catch returns null.
            ObservableArrayList<PlaceObj> places = viewModel.getPlaces();
            // Only places with isCheck true add their ids; with three places of which the first
            // and third are marked, the body holds a two-element array of those ids in list order.
            for (PlaceObj placeObj : places) {
                boolean isChecked = placeObj.isCheck();
                if (isChecked) {
                    placesJson.put(placeObj.getPlace_id());
                }
            }
            return apiClient.postJobPlaces(placesJson.toString());
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            boolean success = response.getInt("status") == 1;
            if (success) {
                PlaceFragment placeFragment = activity.placeFragment;
                PlaceDetailModel viewModel = placeFragment != null ? placeFragment.getViewModel() : null;
                ObservableArrayList<PlaceObj> observableList = viewModel != null ? viewModel.getPlaces() : null;
                if (observableList != null) {
                    ArrayList<UserPlaceObj> allLocation = new ArrayList<>();
                    String placeId;
                    String placeName;
                    String placeImage;
                    // Builds one UserPlaceObj per marked place holding its id, name and image, in
                    // list order; an empty selection gives an empty list.
                    for (PlaceObj place : activity.placeFragment.getViewModel().getPlaces()) {
                        if (place.isCheck()) {
                            UserPlaceObj userPlaceObj = new UserPlaceObj();
                            placeId = place.getPlace_id();
                            userPlaceObj.setPlace_id(placeId);
                            placeImage = place.getPlace_image();
                            userPlaceObj.setPlace_image(placeImage);
                            placeName = place.getPlace_name();
                            userPlaceObj.setPlace_name(placeName);
                            allLocation.add(userPlaceObj);
                        }
                    }

                    // activity.user is used without a null check; a null user throws, skipping the
                    // save, the preference write and next_screen, and the catch swallows it.
                    User userV = activity.user;
                    userV.setJob_place(allLocation);
                    User user1 = activity.user;
                    user1.setComplete_pre_profile("1");
                    User user2 = activity.user;
                    user2.saveToLocal(activity.getApplicationContext());

                    // The completion flag is also kept in the INFOR_GARREZA preferences, apart
                    // from the user object. apply() writes asynchronously.
                    android.content.SharedPreferences preferences = activity.getSharedPreferences("INFOR_GARREZA", android.content.Context.MODE_PRIVATE);
                    android.content.SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("complete_garreza", "1");
                    editor.apply();
                }

                // Runs even when the place list is null, but the log event below is skipped if
                // next_screen is missing, because getString throws.
                activity.stepKey = response.getString("next_screen");

                activity.logEvent("Bằng_Cấp_Sc");
            }
        } catch (Exception e) {
            // ignore
        }
        // Returns true whatever the status and even after an exception.
        return true;
    }

    @Override
    public void onFailure() {
        activity.onSubmitFailed();
    }

    @Override
    public void onComplete() {
        activity.showStep();
    }
}
