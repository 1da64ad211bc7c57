/*
 * Robolectric tests of the apply flow against a StubServer that is started fresh for each test.
 * Its address is published in the hope.server.url system property and cleared afterwards. Each
 * test signs in and moves through ApplyController's fragments by clicking views found through
 * ProfileTestSupport. Activities started for a result get fake answers through receiveResult. The
 * outcome is checked on the server, in the saved profile and in the list of applied jobs.
 * applyFromJobPage starts from the job page and checks the update field that page hands on, while
 * phoneStep builds the intent itself.
 */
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.jobapply.ui.ApplyFormFragment;
import app.jobapply.ui.BasicInfoFragment;
import app.jobapply.ui.EducationFragment;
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
 * work history; a work history and an education; a gender): they are filled in, saved, and the
 * application goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFlowTest {
    /**
     * Each test gets its own instance, so nothing saved in one test is visible in the next.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl then reports the real address.
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is cleared so a stale server address does not carry into later test classes
        // in the same JVM.
        System.clearProperty("hope.server.url");
    }

    /** A candidate with no phone, on the apply form's phone step with a number typed in. */
    private static ApplyController phoneStep(Context context) throws Exception {
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        ArrayList<Pair<String, String>> noPhone = new ArrayList<>();
        // An empty tel is saved so the server's record has no phone, matching the phone step the
        // intent asks for.
        noPhone.add(new Pair<>("tel", ""));
        new CandidateApiClient(context).updateCandidateProfile(noPhone);
        // what the job page passes for an answer with update_field "[tel,job_history]"
        Intent intent = new Intent(context, ApplyController.class).putExtra("job_id", "204").putExtra("employer_id", "102")
                .putExtra("job_title", "Barista").putExtra("Update_Field", "tel,job_history");
        // setup runs the activity through create, start and resume before the first fragment is
        // inspected.
        ApplyController activity = Robolectric.buildActivity(ApplyController.class, intent).setup().get();
        ProfileTestSupport.idle();

        // The first screen is the prompt, and its OK button moves on to the phone input.
        ProfileTestSupport.viewOf(activity, SignInPromptFragment.class, R.id.btnOk).performClick();
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, PhoneInfoFragment.class, R.id.phone)).setText("0912345678");
        // The number is typed but not submitted, so each caller decides what happens on submit.
        return activity;
    }

    @Test
    public void phoneAndWorkHistoryAreFilledThenTheApplicationIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ApplyController activity = phoneStep(context);
        // A click on backLayout submits the current step. Here it saves the phone, and the
        // work-history form must appear next.
        activity.findViewById(R.id.backLayout).performClick();
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.company_text).isShown());

        ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.company_text).performClick();
        // getNextStartedActivityForResult takes the picker intent the company field started.
        // receiveResult answers it with a "result" extra, as the picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Lotus Coffee"));
        // The job role is chosen in a search fragment inside the same activity, not in a separate
        // activity, so only idling is needed.
        ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.job_role_text).performClick();
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, JobRoleSearchFragment.class, R.id.search_edit)).setText("Barista");
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, JobRoleSearchFragment.class, R.id.confirm_btn).performClick();
        ProfileTestSupport.idle();
        // The second submit saves the work history, and the summary text appears once the
        // application is sent.
        activity.findViewById(R.id.backLayout).performClick();
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, SummaryFragment.class, R.id.apply_summary_text).isShown());

        // The assertions read the server's stored profile, not the UI, so they prove the data was
        // really saved.
        JSONObject profile = ProfileTestSupport.serverProfile(context);
        assertEquals("0912345678", profile.getString("tel"));
        JSONArray jobs = profile.getJSONArray("job_history");
        assertEquals(1, jobs.length());
        assertEquals("Barista", jobs.getJSONObject(0).getString("job_title"));
        assertEquals("Lotus Coffee", jobs.getJSONObject(0).getString("job_company"));
        // Page 0 of applied jobs is checked as a substring of the serialized JSON, so field order
        // and other entries do not matter.
        JSONArray applied = new JSONObject(new CandidateApiClient(context).listJobsByAction("apply", 0)).getJSONArray("data");
        assertTrue(applied.toString().contains("\"job_id\":\"204\""));
    }

    @Test
    public void aPhoneThatCannotBeSavedLeavesTheStepWithoutItsLoadingBar() throws Exception {
        ApplyController activity = phoneStep(RuntimeEnvironment.getApplication());
        // Stopping the server before submitting makes the phone save fail. The test then expects a
        // toast and the loading bar hidden again.
        server.stop();
        activity.findViewById(R.id.backLayout).performClick();
        // The toast is what shows the failure was handled; only after it appears is the loading
        // bar's visibility checked.
        ProfileTestSupport.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.extendedFabLoading).getVisibility());
    }

    @Test
    public void aJobAskingForWorkHistoryAndEducationLeadsThroughBothSteps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        // For job 209 the server asks for work history and education, and applyFromJobPage asserts
        // exactly that update field.
        ApplyController activity = applyFromJobPage(context, "209", "job_history,education");
        // tap fails on a hidden or disabled view, unlike a bare performClick.
        tap(ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.company_text));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Mekong Finance"));
        tap(ProfileTestSupport.viewOf(activity, ApplyFormFragment.class, R.id.job_role_text));
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, JobRoleSearchFragment.class, R.id.search_edit)).setText("Barista");
        ProfileTestSupport.idle();
        tap(ProfileTestSupport.viewOf(activity, JobRoleSearchFragment.class, R.id.confirm_btn));
        ProfileTestSupport.idle();
        // This submit saves the work history and must lead to the education step, not to the
        // summary.
        tap(activity.findViewById(R.id.backLayout));
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, EducationFragment.class, R.id.apply_school_text).isShown());

        tap(ProfileTestSupport.viewOf(activity, EducationFragment.class, R.id.apply_school_text));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Can Tho University"));
        // The specialization picker is answered the same way as the school picker, with a "result"
        // extra.
        tap(ProfileTestSupport.viewOf(activity, EducationFragment.class, R.id.apply_specialization_text));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Accounting"));
        // The last submit saves the education and sends the application.
        tap(activity.findViewById(R.id.backLayout));
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, SummaryFragment.class, R.id.apply_summary_text).isShown());

        JSONObject profile = ProfileTestSupport.serverProfile(context);
        assertEquals("Mekong Finance", profile.getJSONArray("job_history").getJSONObject(0).getString("job_company"));
        assertEquals("Can Tho University", profile.getJSONArray("education").getJSONObject(0).getString("school_name"));
        JSONArray applied = new JSONObject(new CandidateApiClient(context).listJobsByAction("apply", 0)).getJSONArray("data");
        assertTrue(applied.toString().contains("\"job_id\":\"209\""));
    }

    @Test
    public void backFromAnEducationOnlyFormReturnsToItsIntro() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        // A work history is posted first, so for the same job 209 the server now asks only for
        // education.
        new CandidateApiClient(context).postJobHistory("{\"data\":[{\"job_title\":\"Clerk\",\"job_company\":\"Shop\"}]}");
        ApplyController activity = applyFromJobPage(context, "209", "education");
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, EducationFragment.class, R.id.apply_school_text).isShown());
        // editButton on the education-only form goes back to the intro prompt, checked through the
        // prompt's OK button being shown.
        tap(activity.findViewById(R.id.editButton));
        ProfileTestSupport.idle();
        assertTrue(ProfileTestSupport.viewOf(activity, SignInPromptFragment.class, R.id.btnOk).isShown());
    }

    @Test
    public void aMissingGenderIsChosenOnTheBasicStepThenTheApplicationIsSent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ArrayList<Pair<String, String>> noGender = new ArrayList<>();
        noGender.add(new Pair<>("gender", ""));
        new CandidateApiClient(context).updateCandidateProfile(noGender);
        // A second signIn follows the server-side change. The first one was needed for the update
        // call itself.
        ProfileTestSupport.signIn(context);
        ApplyController activity = applyFromJobPage(context, "205", "gender");
        // The child at index 1 of the gender group is chosen, and the assertion below expects it
        // to be saved as "female".
        tap(((ViewGroup) ProfileTestSupport.viewOf(activity, BasicInfoFragment.class, R.id.gender_input_group)).getChildAt(1));
        tap(activity.findViewById(R.id.backLayout));
        ProfileTestSupport.waitUntil(() -> ProfileTestSupport.viewOf(activity, SummaryFragment.class, R.id.apply_summary_text).isShown());

        assertEquals("female", ProfileTestSupport.serverProfile(context).getString("gender"));
        JSONArray applied = new JSONObject(new CandidateApiClient(context).listJobsByAction("apply", 0)).getJSONArray("data");
        assertTrue(applied.toString().contains("\"job_id\":\"205\""));
    }

    /**
     * Taps Apply on the job's page and opens the apply form it starts for the server's
     * update_field, past its first step.
     */
    private static ApplyController applyFromJobPage(Context context, String jobId, String updateField) throws Exception {
        ProfileTestSupport.storeReferenceLists(context);
        // The job page is looked up by name. A missing class or one that is not an Activity fails
        // with an exception before any UI runs.
        Activity page = Robolectric.buildActivity(Class.forName("vn.ca.hope.candidate.detail.JobDetailActivity").asSubclass(Activity.class),
                new Intent().putExtra("job_id", jobId)).setup().get();
        // The Apply button has to exist and be enabled, which waits for the job's details to load.
        ProfileTestSupport.waitUntil(() -> page.findViewById(R.id.buttonApply) != null && page.findViewById(R.id.buttonApply).isEnabled());
        tap(page.findViewById(R.id.buttonApply));
        // peek leaves the started intent queued, so it can be taken on the next line.
        ProfileTestSupport.waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        // The update field arrives as the comma-separated list the server sent, for example
        // "job_history,education".
        assertEquals(updateField, intent.getStringExtra("Update_Field"));
        // The captured intent starts ApplyController unchanged, as the job page would.
        ApplyController activity = Robolectric.buildActivity(ApplyController.class, intent).setup().get();
        ProfileTestSupport.idle();
        tap(ProfileTestSupport.viewOf(activity, SignInPromptFragment.class, R.id.btnOk));
        ProfileTestSupport.idle();
        return activity;
    }

    private static void tap(View view) {
        // A hidden or disabled view fails the test here, so a click cannot pass unnoticed on a
        // control the user could not reach.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }
}
