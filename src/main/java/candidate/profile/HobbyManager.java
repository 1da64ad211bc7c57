/*
 * Keeps hobby data for the profile and fetches it through ApiRequest with inline callbacks, each
 * reporting to a HobbyListener. fetchHobbyHint reads the hobby hint from the profile check.
 * fetchHobbies loads the full hobby list and also writes it to local storage.
 * fetchCandidateHobbies and refreshCandidateHobbies load the candidate's own hobbies from the
 * profile. The fetch methods store results through the setters before calling onSuccess, so the
 * listener reads them back through the getters, while checkHobbyStatus and checkFieldByKey
 * delegate to HobbyCallback and HobbyUpdateCallback and change no fields.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.profile.contracts.HobbyDataSource;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateHobby;
import vn.ca.hope.candidate.objects.HobbyObj;
import vn.ca.hope.candidate.objects.ListHobby;

/**
 * Manages hobbies list, candidate hobbies, and hint string.
 */
public final class HobbyManager implements HobbyDataSource {

    /**
     * Outcome callback for each request this class starts; results are read through the getters
     * rather than passed in.
     */
    public interface HobbyListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Starts as an empty string, so getHint returns non-null before any hint has been fetched.
     */
    private String hint = "";

    /**
     * Both lists stay null until the first successful fetch or an explicit setter call.
     */
    private ArrayList<HobbyObj> hobbies;
    private ArrayList<CandidateHobby> candidateHobbies;

    /**
     * Reads the "hobby" block of the profile suggestions. onSuccess requires the outer int status
     * to be 1 and the block's string status to be "1"; any other value gives onFailure. A missing
     * key or a parse error is logged and gives onFailure.
     */
    public void fetchHobbyHint(final Context context, final HobbyListener listener) {
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject data = response.getJSONObject("data");
                        String hStatus = data.getJSONObject("hobby").getString("status");
                        if (hStatus.equals("1")) {
                            // The hint is stored before suggest_value is read, so if that field is
                            // missing the new hint is kept even though the listener gets
                            // onFailure.
                            setHint(data.getJSONObject("hobby").getString("hint"));
                            // read but not stored; throws if the field is missing
                            data.getJSONObject("hobby").getString("suggest_value");
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) { return client.getCheckProfile(); }
        }).execute();
    }

    public String getHint() {
        return hint;
    }

    public void fetchHobbies(final Context context, final HobbyListener listener) {
        // Built for each call and published only after every entry has parsed; on any failure the
        // previous hobbies stay.
        final ArrayList<HobbyObj> hobbyList = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONArray items = response.getJSONArray("data");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            HobbyObj hobby = new HobbyObj();
                            hobby.parseJsonToObject(obj);
                            hobbyList.add(hobby);
                        }
                        // The in-memory list is replaced first and local storage is written
                        // second. If loading or saving the local list throws, hobbies already
                        // holds the new list while the listener gets onFailure.
                        setHobbies(hobbyList);
                        ListHobby local = ListHobby.getLocalListHobby(context);
                        local.setData(hobbyList);
                        local.saveToLocal(context);
                        listener.onSuccess();
                    } else {
                        onFailure();
                    }
                } catch (Exception e) {
                    // onFailure() forwards to listener.onFailure(), so a malformed payload is
                    // reported the same way as a request error.
                    onFailure();
                    ErrorLogger.log(e);
                }
            }

            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) { return client.listHobbies(); }
        }).execute();
    }

    /**
     * Reads data.candidate_hobby from the profile. A status other than 1 gives onFailure and
     * keeps the previous list; parse errors are logged and give onFailure.
     */
    public void fetchCandidateHobbies(final Context context, final HobbyListener listener) {
        final ArrayList<CandidateHobby> hobbyList = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        // Both the data object and its candidate_hobby array must be present; if
                        // either is missing the code throws into the catch and the stored list is
                        // left unchanged.
                        JSONArray items = response.getJSONObject("data").getJSONArray("candidate_hobby");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            CandidateHobby hobby = new CandidateHobby();
                            hobby.parseJsonToObject(obj);
                            hobbyList.add(hobby);
                        }
                        // Stored before onSuccess so the listener can read it through
                        // getCandidateHobbies.
                        setCandidateHobbies(hobbyList);
                        listener.onSuccess();
                    } else {
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                // Same profile request as refreshCandidateHobbies; only the handling of a non-1
                // status differs.
                return client.readCandidateProfile();
            }
        }).execute();
    }

    /**
     * Differs from fetchCandidateHobbies in that a status other than 1 still replaces the
     * stored list.
     */
    public void refreshCandidateHobbies(final Context context, final HobbyListener listener) {
        final ArrayList<CandidateHobby> hobbyList = new ArrayList<>();
        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray items = data.getJSONArray("candidate_hobby");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject obj = items.getJSONObject(i);
                            CandidateHobby hobby = new CandidateHobby();
                            hobby.parseJsonToObject(obj);
                            hobbyList.add(hobby);
                        }
                        setCandidateHobbies(hobbyList);
                        listener.onSuccess();
                    } else {
                        // hobbyList is still empty here, so the stored list becomes empty rather
                        // than staying as before, and onFailure follows.
                        setCandidateHobbies(hobbyList);
                        listener.onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure() { listener.onFailure(); }

            @Override
            public void onStart() {}

            @Override
            public String buildRequestBody(CandidateApiClient client) {
                return client.readCandidateProfile();
            }
        }).execute();
    }

    public ArrayList<HobbyObj> getHobbies() { return hobbies; }
    public ArrayList<CandidateHobby> getCandidateHobbies() { return candidateHobbies; }

    public void setHint(String h) { this.hint = h; }
    public void setHobbies(ArrayList<HobbyObj> list) { this.hobbies = list; }
    public void setCandidateHobbies(ArrayList<CandidateHobby> list) { this.candidateHobbies = list; }

    /**
     * The result only reaches the listener; no field of this manager changes.
     */
    public void checkHobbyStatus(final Context context, final HobbyListener listener) {
        new ApiRequest(context, new HobbyCallback(listener)).execute();
    }

    /**
     * The key string is given unchanged to HobbyUpdateCallback, whose request body comes from
     * client.postHobbies with that string; no field here changes.
     */
    public void checkFieldByKey(final Context context, final String key, final HobbyListener listener) {
        new ApiRequest(context, new HobbyUpdateCallback(key, listener)).execute();
    }
}
