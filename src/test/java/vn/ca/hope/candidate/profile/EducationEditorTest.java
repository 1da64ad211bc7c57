/*
 * Robolectric tests that drive the education editor activity against a local stub server, then
 * read the candidate's profile back from that server to check what each action stored. One stub
 * server serves the whole class, and its address is put in a system property before the tests and
 * removed after them. Each test calls openEducation, which signs in, stores the reference lists
 * and builds the editor with the extra "Key" set to 2. It then fills the add form through
 * addSchool, answering each picker screen by handing a result intent back to the activity. The
 * helper school checks the server copy, and shown checks the visible list.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.Calendar;

import app.profile.fragments.EducationEditFragment;
import app.profile.fragments.EducationEditFragment2;
import app.profile.fragments.EducationListFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

/** The education editor the profile tab opens (Key 2): add a school, change it on the edit form, then delete it. */
@RunWith(RobolectricTestRunner.class)
public class EducationEditorTest {
    /**
     * Static, so it lives across both tests of the class; it is assigned by startServer and
     * stopped by stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // Set before any test builds an activity. The address is taken from the running server, so
        // whatever port start(0) ended on is the one used.
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that code run after this class does not keep the address of a server that has
        // been stopped.
        System.clearProperty("hope.server.url");
    }

    /**
     * Reads a fresh profile from the server on every call and returns the first education entry
     * whose school_name equals the name exactly. It returns null when none matches, which the test
     * uses with assertNull to prove that a rename or a delete took effect. Entries without
     * school_name give "" from optString, so they never match a non-empty name.
     */
    private static JSONObject school(Context context, String name) throws Exception {
        JSONArray educations = ProfileTestSupport.serverProfile(context).getJSONArray("education");
        for (int i = 0; i < educations.length(); i++) {
            if (name.equals(educations.getJSONObject(i).optString("school_name"))) {
                return educations.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void schoolWithSpecialityIsAddedEditedThenDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileEditController activity = openEducation(context);

        RecyclerView list = addSchool(activity, "Can Tho University", "Computer science");
        assertEquals("Computer science", school(context, "Can Tho University").getString("specialization"));

        // the edit form's school comes back from the same suggestion screen (5235)
        ProfileTestSupport.tapInRow(list, R.id.expand_icon, row -> "Can Tho University".contentEquals(((TextView) row.findViewById(R.id.school_name)).getText()));
        // Tapping the row's expand icon opens a dialog of actions. Its first button leads to the
        // edit form; the second, used below, leads to the delete confirmation.
        ProfileTestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.first).performClick();
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, EducationEditFragment2.class, R.id.txtSchoolName).performClick();
        // The next started activity is the school picker that the edit form launched. Returning
        // RESULT_OK with a "result" extra is how the form receives the new school name.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "FPT University"));
        ProfileTestSupport.viewOf(activity, EducationEditFragment2.class, R.id.btnSave).performClick();
        // The list is waited on before the server is read, so the assertions that follow see the
        // state after the save.
        ProfileTestSupport.waitUntil(() -> shown(list, "FPT University"));
        // The speciality survives the rename and the old name is gone rather than kept beside the
        // new one, so the edit replaced the entry instead of adding a second.
        assertEquals("Computer science", school(context, "FPT University").getString("specialization"));
        assertNull(school(context, "Can Tho University"));

        ProfileTestSupport.tapInRow(list, R.id.expand_icon, row -> "FPT University".contentEquals(((TextView) row.findViewById(R.id.school_name)).getText()));
        ProfileTestSupport.idle();
        // The second action opens an AlertDialog whose positive button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.second).performClick();
        ProfileTestSupport.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileTestSupport.waitUntil(() -> !shown(list, "FPT University"));
        // Once the row has disappeared, the server must no longer hold an entry under that name
        // either.
        assertNull(school(context, "FPT University"));
    }

    @Test
    public void reopenedFormOffersTheCurrentMonth() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileEditController activity = openEducation(context);

        // the start-date picker is opened and cancelled, then the form is left
        ProfileTestSupport.viewOf(activity, EducationListFragment.class, R.id.emptyViewEducation).performClick();
        ProfileTestSupport.idle();
        // The date picker is a framework android.app.AlertDialog, unlike the androidx dialogs of
        // the list, so the cast that reaches its negative button must name that class.
        ProfileTestSupport.viewOf(activity, EducationEditFragment.class, R.id.tvStartDateEducation).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Leaving with cancel saves nothing from this first visit; addSchool then opens a new add
        // form from the empty list.
        ProfileTestSupport.viewOf(activity, EducationEditFragment.class, R.id.btnCancelEducation).performClick();
        ProfileTestSupport.idle();
        // a school is then added with the start date the form offers
        addSchool(activity, "Hue University", "Law");
        // The expected value is built like the stored one: the year, a dash, and the month without
        // padding. Calendar months count from 0, so month index 2 becomes "-3", not "-03".
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1), school(context, "Hue University").getString("date_start"));
    }

    /** Signs in and opens the education editor as the profile tab's education row does. */
    private static ProfileEditController openEducation(Context context) throws Exception {
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        // ProfileEditController receives the editor choice through the extra "Key"; this class
        // passes 2 and JobHistoryEditorTest passes 0.
        Intent intent = new Intent(context, ProfileEditController.class).putExtra("Key", 2);
        // setup() takes the activity through create, start and resume, so its fragments exist
        // before idle lets queued work run.
        ProfileEditController activity = Robolectric.buildActivity(ProfileEditController.class, intent).setup().get();
        ProfileTestSupport.idle();
        return activity;
    }

    /**
     * Adds a school from the empty list's button; school and speciality come back from the
     * suggestion screen (5235, 5234). Returns the list once it shows the school.
     */
    private static RecyclerView addSchool(ProfileEditController activity, String school, String speciality) throws Exception {
        ProfileTestSupport.viewOf(activity, EducationListFragment.class, R.id.emptyViewEducation).performClick();
        ProfileTestSupport.idle();
        // The school field and then the degree field each start a picker activity. Each result is
        // delivered right away, before the next field is tapped, so
        // getNextStartedActivityForResult finds the one just launched.
        ProfileTestSupport.viewOf(activity, EducationEditFragment.class, R.id.tvSchoolNameEducation).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", school));
        // The degree field is the one that carries the speciality, which the first test reads back
        // from the server as specialization.
        ProfileTestSupport.viewOf(activity, EducationEditFragment.class, R.id.tvDegreeEducation).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", speciality));
        ProfileTestSupport.idle();
        // Save is pressed only after idle, so the form has applied both picked values first.
        ProfileTestSupport.viewOf(activity, EducationEditFragment.class, R.id.btnSaveEducation).performClick();

        RecyclerView list = (RecyclerView) ProfileTestSupport.viewOf(activity, EducationListFragment.class, R.id.educationRecycler);
        ProfileTestSupport.waitUntil(() -> shown(list, school));
        return list;
    }

    /**
     * Package-private and static, so other tests in this package can reuse it. Measuring with 0
     * specs lets the list size itself freely, and laying it out in a 1080 by 4000 pixel area makes
     * it bind view holders. findViewHolderForAdapterPosition gives null for rows that are not laid
     * out, so only rows inside that area can match.
     */
    static boolean shown(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // contentEquals compares the TextView's CharSequence text without first turning it
            // into a String.
            if (holder != null && name.contentEquals(((TextView) holder.itemView.findViewById(R.id.school_name)).getText())) {
                return true;
            }
        }
        return false;
    }
}
