package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.jobapply.ui.ApplyFormFragment;
import app.jobapply.ui.BasicInfoFragment;
import app.jobapply.ui.JobRoleSearchFragment;
import app.jobapply.ui.PhoneInfoFragment;
import app.jobapply.ui.SignInPromptFragment;
import app.jobapply.ui.SummaryFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

/**
 * The apply flow the job page opens when the server asks for missing profile parts (a phone and a
 * work history; a gender): they are filled in, saved, and the application goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /**
     * Signs in the candidate without the given profile field and opens the apply form of the job
     * with what the job page passes for the server's update_field, past its first step.
     */
    private static ApplyController applyFormWithout(Context context, String field, String updateField, String jobId, String jobTitle) throws Exception {
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        ArrayList<Pair<String, String>> missing = new ArrayList<>();
        missing.add(new Pair<>(field, ""));
        new CandidateApiClient(context).updateCandidateProfile(missing);
        ProfileTestSupport.signIn(context);
        Intent intent = new Intent(context, ApplyController.class).putExtra("job_id", jobId).putExtra("employer_id", "102")
                .putExtra("job_title", jobTitle).putExtra("Update_Field", updateField);
        ApplyController activity = Robolectric.buildActivity(ApplyController.class, intent).setup().get();
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, SignInPromptFragment.class, R.id.btnOk).performClick();
        return activity;
    }

    @Test
    public void phoneAndWorkHistoryAreFilledThenTheApplicationIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplyController activity = applyFormWithout(context, "tel", "tel,job_history", "204", "Barista");
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, PhoneInfoFragment.class, R.id.phone)).setText("0912345678");
        activity.findViewById(R.id.backLayout).performClick();
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.company_text).isShown());

        ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.company_text).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Lotus Coffee"));
        ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.job_role_text).performClick();
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, JobRoleSearchFragment.class, R.id.search_edit)).setText("Barista");
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, JobRoleSearchFragment.class, R.id.confirm_btn).performClick();
        ProfileTestSupport.idle();
        activity.findViewById(R.id.backLayout).performClick();
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, SummaryFragment.class, R.id.apply_summary_text).isShown());

        JSONObject profile = ProfileTestSupport.serverProfile(context);
        assertEquals("0912345678", profile.getString("tel"));
        JSONArray jobs = profile.getJSONArray("job_history");
        assertEquals(1, jobs.length());
        assertEquals("Barista", jobs.getJSONObject(0).getString("job_title"));
        assertEquals("Lotus Coffee", jobs.getJSONObject(0).getString("job_company"));
        JSONArray applied = new JSONObject(new CandidateApiClient(context).listJobsByAction("apply", 0)).getJSONArray("data");
        assertTrue(applied.toString().contains("\"job_id\":\"204\""));
    }

    @Test
    public void aMissingGenderIsChosenOnTheBasicStepThenTheApplicationIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplyController activity = applyFormWithout(context, "gender", "gender", "205", "Waiter - evening shift");
        ProfileTestSupport.idle();
        View female = ((ViewGroup) ProfileTestSupport.viewOf(activity, BasicInfoFragment.class, R.id.gender_input_group)).getChildAt(1);
        assertTrue(female.isShown() && female.isEnabled());
        female.performClick();
        activity.findViewById(R.id.backLayout).performClick();
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, SummaryFragment.class, R.id.apply_summary_text).isShown());

        assertEquals("female", ProfileTestSupport.serverProfile(context).getString("gender"));
        JSONArray applied = new JSONObject(new CandidateApiClient(context).listJobsByAction("apply", 0)).getJSONArray("data");
        assertTrue(applied.toString().contains("\"job_id\":\"205\""));
    }
}
