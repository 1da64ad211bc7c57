/*
 * Holds the job place lists that a profile screen works with and sends requests for them through
 * ApiRequest, reporting on a JobPlaceCallback. getProfileStatus reads the candidate_job_place
 * section of the profile check and stores its hint. checkJobPlace hands the work to
 * JobPlaceStatusCallback, and submitPlaces turns the chosen places into a JSON array of place ids
 * for SubmitPlacesCallback. places and userPlaces are held by reference as given, while
 * savedPlaces is a single list owned by the manager whose contents get replaced.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.profile.contracts.JobPlaceContract;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.PlaceObj;
import vn.ca.hope.candidate.objects.UserPlaceObj;

/**
 * Manages job place data and operations
 */
public final class JobPlaceManager implements JobPlaceContract {

    private String hint = "";
    private ArrayList<PlaceObj> places;
    private ArrayList<UserPlaceObj> userPlaces;
    /**
     * getSavedPlaces returns this same list object, so a caller that holds it sees later
     * setSavedPlaces changes.
     */
    private ArrayList<UserPlaceObj> savedPlaces = new ArrayList<>();
    private UserPlaceObj selectedUserPlace;
    /**
     * Defaults to 0 and is not checked here against any list size.
     */
    private int selectedIndex;

    /**
     * Works like DegreeManager.getProfileStatus but reads the candidate_job_place section. Both
     * non-success branches call the caller's onFailure directly. An exception from onSuccess lands
     * in the catch, so onFailure can follow it.
     */
    public void getProfileStatus(Context context, final JobPlaceCallback callback) {
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return client.getCheckProfile();
            }

            @Override
            public void handleResponse(JSONObject respond) {
                try {
                    if (respond.getInt("status") == 1) {
                        JSONObject data = respond.getJSONObject("data");
                        if (data.getJSONObject("candidate_job_place").getString("status").equals("1")) {
                            // A missing key or a non-int status throws into the catch, which
                            // logs it and reports onFailure to the caller.
                            setHint(data.getJSONObject("candidate_job_place").getString("hint"));
                            // suggest_value is read but not used
                            data.getJSONObject("candidate_job_place").getString("suggest_value");
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    } else {
                        callback.onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }

            @Override
            public void onStart() {
            }
        }).execute();
    }

    public ArrayList<PlaceObj> getPlaces() {
        return places;
    }

    public ArrayList<UserPlaceObj> getSavedPlaces() {
        return savedPlaces;
    }

    public String getHint() {
        return hint;
    }

    public ArrayList<UserPlaceObj> getUserPlaces() {
        return userPlaces;
    }

    public UserPlaceObj getSelectedUserPlace() {
        return selectedUserPlace;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setPlaces(ArrayList<PlaceObj> places) {
        this.places = places;
    }

    /**
     * This copies the elements instead of keeping the argument. If the argument is the list from
     * getSavedPlaces, clear empties it first and it stays empty. A null argument throws from
     * addAll after clear has already emptied the list.
     */
    public void setSavedPlaces(ArrayList<UserPlaceObj> workPlaces) {
        this.savedPlaces.clear();
        this.savedPlaces.addAll(workPlaces);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setUserPlaces(ArrayList<UserPlaceObj> userPlaces) {
        this.userPlaces = userPlaces;
    }

    public void setSelectedUserPlace(UserPlaceObj userPlaceObj) {
        this.selectedUserPlace = userPlaceObj;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void checkJobPlace(Context context, JobPlaceCallback callback) {
        new ApiRequest(context, new JobPlaceStatusCallback(callback)).execute();
    }

    /**
     * Only the place ids are sent, in list order, and duplicates are kept. For example, three
     * chosen places give a three-element array. A null list throws before any request is made.
     */
    public void submitPlaces(Context context, ArrayList<UserPlaceObj> userPlaces, JobPlaceCallback callback) {
        JSONArray places = new JSONArray();
        // An empty list sends no request and reports failure to the callback.
        if (userPlaces.size() > 0) {
            for (int i = 0; i < userPlaces.size(); i++) {
                places.put(userPlaces.get(i).getPlace_id());
            }
            new ApiRequest(context, new SubmitPlacesCallback(places, callback)).execute();
        } else {
            // This failure is reported at once on the calling thread, whereas a request's outcome
            // arrives later through SubmitPlacesCallback.
            callback.onFailure();
        }
    }

    /**
     * Interface for job place operations callback
     */
    public interface JobPlaceCallback {
        /**
         * Each request path calls one of these. An exception thrown from onSuccess in
         * getProfileStatus or in the status callbacks is caught and followed by onFailure.
         */
        void onSuccess();
        void onFailure();
    }
}
