/*
 * Holds the degree data that a profile screen reads and edits, and sends three kinds of request
 * for it through ApiRequest, each of which reports back on a DegreeCallback. getProfileStatus
 * reads the degree section of the profile check reply and stores its hint. saveDegree hands the
 * chosen name and id to SaveDegreeCallback, and checkDegree hands the work to
 * DegreeStatusCallback. The remaining fields are plain state that callers set and read, and
 * nothing here keeps selectedIndex in step with degrees.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import app.profile.contracts.DegreeContract;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.DegreeObj;

/**
 * Manages degree data and operations
 */
public final class DegreeManager implements DegreeContract {

    private String degreeId;
    private String degreeTitle;
    /**
     * Starts as "" so getHint returns an empty string, not null, until a profile check or a caller
     * stores a hint.
     */
    private String hint = "";
    private String degreeDescription;
    private String degreeName;
    private ArrayList<DegreeObj> degrees;
    /**
     * Defaults to 0 and is never checked here against the size of degrees.
     */
    private int selectedIndex;

    /**
     * The result arrives later on the callback, not as a return value. onSuccess needs the outer
     * status to be the int 1 and degree.status to be the string "1". For example,
     * {"status":1,"data":{"degree":{"status":"0"}}} gives onFailure and leaves hint unchanged.
     */
    public void getProfileStatus(Context context, final DegreeCallback callback) {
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
                        if (data.getJSONObject("degree").getString("status").equals("1")) {
                            // A missing key or a non-int status throws into the catch, which
                            // logs it and reports onFailure to the caller.
                            setHint(data.getJSONObject("degree").getString("hint"));
                            // suggest_value is read but not used
                            data.getJSONObject("degree").getString("suggest_value");
                            callback.onSuccess();
                        } else {
                            // Calls the anonymous callback's own onFailure, which only forwards to
                            // the caller's callback.
                            onFailure();
                        }
                    } else {
                        onFailure();
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    // If callback.onSuccess itself throws, control also lands here, so the caller
                    // can get onFailure after onSuccess.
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

    public String getDegreeId() {
        return degreeId;
    }

    public String getDegreeTitle() {
        return degreeTitle;
    }

    public String getHint() {
        return hint;
    }

    public String getDegreeDescription() {
        return degreeDescription;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public ArrayList<DegreeObj> getDegrees() {
        return degrees;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setDegreeId(String id) {
        this.degreeId = id;
    }

    public void setDegreeTitle(String title) {
        this.degreeTitle = title;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setDegreeDescription(String description) {
        this.degreeDescription = description;
    }

    public void setDegreeName(String name) {
        this.degreeName = name;
    }

    public void setDegrees(ArrayList<DegreeObj> degrees) {
        this.degrees = degrees;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * The arguments are reordered for SaveDegreeCallback, which takes the name first and then the
     * id. The degreeId and degreeName fields are not updated here.
     */
    public void saveDegree(Context context, String degreeId, String degreeName, DegreeCallback callback) {
        new ApiRequest(context, new SaveDegreeCallback(degreeName, degreeId, callback)).execute();
    }

    /**
     * The request body comes from client.markProfileFieldChecked("degree"), and the reply is
     * judged only by its status.
     */
    public void checkDegree(Context context, DegreeCallback callback) {
        new ApiRequest(context, new DegreeStatusCallback(callback)).execute();
    }

    /**
     * Interface for degree operations callback
     */
    public interface DegreeCallback {
        /**
         * An exception thrown from onSuccess inside getProfileStatus is caught and followed by
         * onFailure, so implementations should not throw.
         */
        void onSuccess();
        void onFailure();
    }
}
