/*
 * Keeps the job position field's hint, code, value and position list, and runs three requests.
 * fetchJobPositions reads getCheckProfile and keeps only the job_position hint.
 * loadJobPositionStatus and submitJobPosition pass the listener to JobPositionCallback and
 * JobPositionSaveCallback, which report status and change no field here. Each request reports
 * through its listener, and an exception thrown by onSuccess leads to onFailure as well.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import model.JobPositionModel;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ChucvuObj;

public final class JobPositionStore implements JobPositionModel {

    /**
     * code, value and hint start as empty strings rather than null, so their getters return ""
     * before any data arrives. positions stays null until it is set.
     */
    private String code = "";
    private String value = "";
    private String hint = "";
    private ArrayList<ChucvuObj> positions;
    private int positionCount;

    public final void fetchJobPositions(
        Context context,
        JobPositionListener jobPositionListener
    ) {

        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public final void handleResponse(final JSONObject jsonObject) {
                try {

                    final JSONObject loginObj = jsonObject;
                    final int result = loginObj.getInt("status");
                    // Success needs both an outer status of 1 and the string "1" in
                    // data.job_position.status. For example, outer status 1 with
                    // job_position.status "0" falls through to onFailure.
                    if (result == 1) {

                        final JSONObject data = loginObj.getJSONObject("data");
                        String positionStatus = data
                            .getJSONObject("job_position")
                            .getString("status");

                        if (positionStatus.equals("1")) {

                            // A missing "hint" or "suggest_value" makes getString throw, so the
                            // request fails even though both statuses were 1.
                            setHint(data.getJSONObject("job_position").getString("hint"));
                            // the suggested value is read but not kept
                            data.getJSONObject("job_position").getString("suggest_value");
                            // If onSuccess throws, the catch logs the exception and the listener
                            // also receives onFailure.
                            jobPositionListener.onSuccess();
                            return;
                        }
                    }
                    // The unqualified onFailure is this anonymous callback's own method, which
                    // forwards to jobPositionListener.
                    onFailure();

                } catch (final Exception e) {

                    // A parse error is logged and reaches the listener as onFailure.
                    ErrorLogger.log(e);
                    onFailure();
                }
            }

            @Override
            public final String buildRequestBody(final CandidateApiClient candidateApiClient) {
                return candidateApiClient.getCheckProfile();
            }

            @Override
            public final void onFailure() {
                jobPositionListener.onFailure();
            }

            @Override
            public final void onStart() {
            }
        }).execute();
    }

    public final String getCode() {
        return this.code;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getHint() {
        return this.hint;
    }

    public final ArrayList<ChucvuObj> getPositions() {
        return this.positions;
    }

    public final int getPositionCount() {
        return this.positionCount;
    }

    public final void setCode(final String code) {
        this.code = code;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

    public final void setHint(final String hint) {
        this.hint = hint;
    }

    public final void setPositions(final ArrayList<ChucvuObj> positions) {
        this.positions = positions;
    }

    public final void setPositionCount(final int positionCount) {
        this.positionCount = positionCount;
    }

    public final void loadJobPositionStatus(
        Context context,
        JobPositionListener jobPositionListener
    ) {

        new ApiRequest(context, new JobPositionCallback(
            jobPositionListener
        )).execute();
    }

    /**
     * The code and value go straight to JobPositionSaveCallback; this call does not update the
     * store's code and value fields.
     */
    public final void submitJobPosition(
        Context context,
        final String jobPositionCode,
        final String jobPositionValue,
        final JobPositionListener jobPositionListener
    ) {

        new ApiRequest(context, new JobPositionSaveCallback(
            jobPositionCode,
            jobPositionValue,
            jobPositionListener
        )).execute();
    }

    /**
     * Notified by all three requests in this class.
     */
    public interface JobPositionListener {

        void onSuccess();

        void onFailure();
    }
}
