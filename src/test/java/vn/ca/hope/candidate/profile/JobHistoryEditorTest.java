/*
 * Robolectric tests of the job-history editor, which is built from ProfileEditController with the
 * extra "Key" set to 0 and checked against a stub server whose address is published in a system
 * property for the whole class. The first test adds an entry through the add form, the company
 * search and the job-title screen, then edits and deletes it. After each step it reads the server
 * copy with entry and jobsOnServer, and the visible list with entryShown. The other two tests
 * check that the "no job history" switch closes the editor, and that clearing an entry's
 * description stores an empty string. Each test signs in and stores the reference lists before the
 * activity is built.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.profile.fragments.JobHistoryFragment;
import app.profile.fragments.JobHistoryFragment2;
import app.profile.fragments.JobRoleEditFragment;
import app.profile.fragments.ProfileJobFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

/** The job-history editor the profile tab opens (Key 0): add an entry, change it, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class JobHistoryEditorTest {
    /**
     * Shared by the three tests; set in startServer and stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // Set before any activity is built, so the code under test is pointed at the stub.
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after the class so that no later code is sent to a stopped server.
        System.clearProperty("hope.server.url");
    }

    /**
     * A linear scan that returns the first entry whose job_company equals the name exactly, or
     * null; the callers use null to prove that an entry was replaced or deleted. Unlike
     * EducationEditorTest.school, it takes the array, so one server read can serve several
     * lookups.
     */
    private static JSONObject entry(JSONArray jobs, String company) {
        for (int i = 0; i < jobs.length(); i++) {
            if (company.equals(jobs.optJSONObject(i).optString("job_company"))) {
                return jobs.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void jobWithCategoryAndCompanyIsAddedEditedThenDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        Intent intent = new Intent(context, ProfileEditController.class).putExtra("Key", 0);
        ProfileEditController activity = Robolectric.buildActivity(ProfileEditController.class, intent).setup().get();
        ProfileTestSupport.idle();

        // The list's footer opens the add form, ProfileJobFragment, whose fields are used next.
        ProfileTestSupport.viewOf(activity, JobHistoryFragment2.class, R.id.activity_profile_edit_experience_footer).performClick();
        ProfileTestSupport.idle();
        // the company comes back from the company search
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.work_place).performClick();
        ProfileTestSupport.idle();
        // The company search is the activity that the work place field just started. Returning
        // RESULT_OK with a "result" extra hands the company name back to the form.
        Intent companySearch = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(companySearch, Activity.RESULT_OK, new Intent().putExtra("result", "Lotus Coffee"));
        ProfileTestSupport.idle();
        // the job title is typed on the job-title screen (a title that names a group of categories)
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.job_role).performClick();
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, JobRoleEditFragment.class, R.id.autoTv_search_JobRole_edit)).setText("Accounting");
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, JobRoleEditFragment.class, R.id.btn_xac_nhan_job_role_edit).performClick();
        ProfileTestSupport.idle();
        // the categories of that title load; the first is picked
        RecyclerView categories = (RecyclerView) ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.job_role_list);
        // The category rows arrive after the title is confirmed, so the test waits for at least
        // one before tapping.
        ProfileTestSupport.waitUntil(() -> categories.getAdapter().getItemCount() > 0);
        // The row test accepts every row, so the first row found is the one picked.
        ProfileTestSupport.tapInRow(categories, R.id.job_category_image, row -> true);
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.done_button).performClick();
        ProfileTestSupport.idle();

        RecyclerView list = (RecyclerView) ProfileTestSupport.viewOf(activity, JobHistoryFragment2.class, R.id.activity_profile_edit_experience_2_list);
        // The new row is waited on before the server profile is read, so the save has reached the
        // server.
        ProfileTestSupport.waitUntil(() -> entryShown(list, "Lotus Coffee"));
        JSONObject profile = ProfileTestSupport.serverProfile(context);
        JSONObject added = entry(profile.getJSONArray("job_history"), "Lotus Coffee");
        assertEquals("Accounting", added.getString("job_title"));
        // The loop ORs across every saved category, so order does not matter; the assert passes
        // when any entry has job_category_id "41".
        boolean categorySaved = false;
        JSONArray saved = profile.getJSONArray("job_category");
        for (int i = 0; i < saved.length(); i++) {
            categorySaved |= "41".equals(saved.getJSONObject(i).getString("job_category_id"));
        }
        assertTrue(categorySaved);

        // the edit form: the company comes back from the company search again
        ProfileTestSupport.tapInRow(list, R.id.j_delete, row -> "Lotus Coffee".contentEquals(((TextView) row.findViewById(R.id.j_company)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ProfileTestSupport.idle();
        // The edit form starts with the saved title, so the later save keeps "Accounting" without
        // retyping it.
        assertEquals("Accounting", ((TextView) ProfileTestSupport.viewOf(activity, JobHistoryFragment.class, R.id.job_role)).getText().toString());
        ProfileTestSupport.viewOf(activity, JobHistoryFragment.class, R.id.job_company_name).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Lotus Tea"));
        // The server copy is awaited here and the list row separately at the end, since the
        // assertions in between read only the server.
        ProfileTestSupport.viewOf(activity, JobHistoryFragment.class, R.id.upload_job_btn).performClick();
        ProfileTestSupport.waitUntil(() -> entry(jobsOnServer(context), "Lotus Tea") != null);
        assertEquals("Accounting", entry(jobsOnServer(context), "Lotus Tea").getString("job_title"));
        // No entry is left under the old company, so the edit replaced the entry rather than
        // adding one.
        assertEquals(null, entry(jobsOnServer(context), "Lotus Coffee"));
        ProfileTestSupport.waitUntil(() -> entryShown(list, "Lotus Tea"));

        ProfileTestSupport.tapInRow(list, R.id.j_delete, row -> "Lotus Tea".contentEquals(((TextView) row.findViewById(R.id.j_company)).getText()));
        // The second action of the same dialog asks for confirmation in an AlertDialog, whose
        // positive button deletes the entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
        ProfileTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileTestSupport.idle();
        ProfileTestSupport.waitUntil(() -> !entryShown(list, "Lotus Tea"));
        // Both the list and the server must have lost the entry.
        assertEquals(null, entry(jobsOnServer(context), "Lotus Tea"));
    }

    @Test
    public void noJobHistoryIsSavedAndTheEditorCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        Intent intent = new Intent(context, ProfileEditController.class).putExtra("Key", 0);
        ProfileEditController activity = Robolectric.buildActivity(ProfileEditController.class, intent).setup().get();
        ProfileTestSupport.idle();

        ((Switch) ProfileTestSupport.viewOf(activity, JobHistoryFragment2.class, R.id.activity_profile_edit_experience_switch_button)).setChecked(true);
        ProfileTestSupport.viewOf(activity, JobHistoryFragment2.class, R.id.activity_profile_edit_experience_line1_btn_2).performClick();
        // The editor finishing with RESULT_OK marks the save as done; the server and the local
        // user are read only after that.
        ProfileTestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1", ProfileTestSupport.serverProfile(context).getString("no_job_history"));
        // The local user is checked as well, so the stored copy must carry the flag, not just the
        // server.
        assertEquals("1", User.getLocalUser(context).getNo_job_history());
    }

    @Test
    public void aClearedDescriptionIsSavedEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        // Seeds the server with one complete entry through the API client, bypassing the UI, so
        // the test starts from an existing description.
        new CandidateApiClient(context).postJobHistory("{\"data\":[{\"job_company\":\"Lotus Books\",\"job_title\":\"Accounting\","
                + "\"job_description\":\"Kept the books\",\"date_start\":\"2019-03\",\"date_end\":\"2021-05\",\"is_current\":\"0\"}]}");
        // The server profile is saved as the local user before the editor is opened, so the editor
        // can list the seeded entry.
        User.getFromJson(ProfileTestSupport.serverProfile(context)).saveToLocal(context);
        Intent intent = new Intent(context, ProfileEditController.class).putExtra("Key", 0);
        ProfileEditController activity = Robolectric.buildActivity(ProfileEditController.class, intent).setup().get();
        ProfileTestSupport.idle();

        RecyclerView list = (RecyclerView) ProfileTestSupport.viewOf(activity, JobHistoryFragment2.class, R.id.activity_profile_edit_experience_2_list);
        ProfileTestSupport.tapInRow(list, R.id.j_delete, row -> "Lotus Books".contentEquals(((TextView) row.findViewById(R.id.j_company)).getText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, JobHistoryFragment.class, R.id.job_desc)).setText("");
        ProfileTestSupport.viewOf(activity, JobHistoryFragment.class, R.id.upload_job_btn).performClick();
        // The form leaving the screen marks the save as done before the server is read.
        ProfileTestSupport.waitUntil(() -> !ProfileTestSupport.viewOf(activity, JobHistoryFragment.class, R.id.job_desc).isShown());
        assertEquals("", entry(jobsOnServer(context), "Lotus Books").getString("job_description"));
    }

    /**
     * Wraps the checked failure of serverProfile in an AssertionError, so it can be called inside
     * the waitUntil lambdas and as a plain expression without a throws clause.
     */
    private static JSONArray jobsOnServer(Context context) {
        try {
            return ProfileTestSupport.serverProfile(context).getJSONArray("job_history");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Uses the same approach as EducationEditorTest.shown but matches on the j_company text. The
     * fixed 1080 by 4000 layout makes the list bind its rows, and rows outside it have no holder
     * and are skipped.
     */
    private static boolean entryShown(RecyclerView list, String company) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && company.contentEquals(((TextView) holder.itemView.findViewById(R.id.j_company)).getText())) {
                return true;
            }
        }
        return false;
    }
}
