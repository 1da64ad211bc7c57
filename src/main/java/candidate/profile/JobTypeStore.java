/*
 * Keeps the job type field's hint, value and list of job types, and runs three requests.
 * fetchJobTypes reads getCheckProfile and stores only the job_type hint. loadJobTypeStatus and
 * submitJobType pass the listener to JobTypeCallback and JobTypeSaveCallback, which report status
 * without changing any field here.
 */
package candidate.profile;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import model.JobTypeModel;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.JobTypeObj;

public final class JobTypeStore implements JobTypeModel {

    /**
     * value and jobTypes start as null and change only through their setters; hint starts as an
     * empty string.
     */
    private String value;
    private String hint = "";
    private ArrayList<JobTypeObj> jobTypes;

    public final void fetchJobTypes(
        Context context,
        JobTypeListener jobTypeListener
    ) {

        new ApiRequest(context, new ApiRequest.ApiCallback() {
            @Override
            public final void handleResponse(final JSONObject jsonObject) {
                try {

                    final JSONObject loginObj = jsonObject;
                    final int result = loginObj.getInt("status");
                    // Success needs an outer status of 1 and the string "1" at
                    // data.job_type.status. For example, outer status 1 with job_type.status "2"
                    // reaches onFailure.
                    if (result == 1) {

                        final JSONObject data = loginObj.getJSONObject("data");

                        String jobTypeStatus = data
                            .getJSONObject("job_type")
                            .getString("status");

                        if (jobTypeStatus.equals("1")) {

                            // A missing "hint" or "suggest_value" makes getString throw, so the
                            // request fails even though both statuses were 1.
                            setHint(data.getJSONObject("job_type").getString("hint"));
                            // the suggested value is read but not kept
                            data.getJSONObject("job_type").getString("suggest_value");
                            // If onSuccess throws, the catch logs the exception and the listener
                            // also receives onFailure.
                            jobTypeListener.onSuccess();
                            return;
                        }
                    }
                    // This calls the anonymous callback's own onFailure, which forwards to
                    // jobTypeListener.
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
                jobTypeListener.onFailure();
            }

            @Override
            public final void onStart() {
            }
        }).execute();
    }

    public final String getHint() {
        return this.hint;
    }

    public final String getValue() {
        return this.value;
    }

    public final ArrayList<JobTypeObj> getJobTypes() {
        return this.jobTypes;
    }

    public final void setHint(final String hint) {
        this.hint = hint;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

    public final void setJobTypes(final ArrayList<JobTypeObj> jobTypes) {
        this.jobTypes = jobTypes;
    }

    public final void loadJobTypeStatus(
        Context context,
        JobTypeListener jobTypeListener
    ) {

        new ApiRequest(context, new JobTypeCallback(
            jobTypeListener
        )).execute();
    }

    /**
     * The parameters arrive as jobTypeId then jobType, but JobTypeSaveCallback takes jobType
     * first, so they are passed in swapped order to match its constructor.
     */
    public final void submitJobType(
        Context context,
        final String jobTypeId,
        final String jobType,
        final JobTypeListener jobTypeListener
    ) {

        new ApiRequest(context, new JobTypeSaveCallback(
            jobType,
            jobTypeId,
            jobTypeListener
        )).execute();
    }

    public interface JobTypeListener {

        void onSuccess();

        void onFailure();
    }
}
