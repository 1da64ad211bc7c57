/*
 * Robolectric tests of three editor activities (degree, job type and work place). Each is built
 * with a plain intent naming its own class and checked against a stub server that the whole class
 * shares through a system property. Each test signs in, stores the list its editor offers, picks
 * rows by their displayed text and presses save. It then waits for the editor to finish and reads
 * the server profile and the local user. tapRow clicks a whole row, while tapInRow from
 * ProfileTestSupport clicks a view inside one.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.ListJobType;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.views.ProfileAddPlaceContaint;
import vn.ca.hope.candidate.profile.views.ProfileBangcapContentView;
import vn.ca.hope.candidate.profile.views.ProfileCongviecMMContentView;

/** The degree, job type and work place editors, opened as the profile tab opens them (request 2102). */
@RunWith(RobolectricTestRunner.class)
public class ProfileHostsTest {
    /**
     * Shared by the class; started in startServer and stopped in stopServer.
     */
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
     * Builds the activity with no extras, only an intent naming its class, and takes it through
     * setup before returning it.
     */
    private static <T extends BaseActivity> T open(Class<T> editor) {
        return Robolectric.buildActivity(editor, new Intent(RuntimeEnvironment.getApplication(), editor)).setup().get();
    }

    private static boolean rowNamed(View row, int textId, String name) {
        // Compares the row's text as a String, exactly, case included.
        return name.equals(((TextView) row.findViewById(textId)).getText().toString());
    }

    /** Taps the row itself (the degree and place rows listen on the whole row). */
    private static void tapRow(RecyclerView list, int textId, String name) {
        // The width is exactly 1080 and the height at most 4000. The list is then laid out in that
        // box so it binds its rows; rows outside it have no view holder and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && rowNamed(holder.itemView, textId, name)) {
                holder.itemView.performClick();
                return;
            }
        }
        // When nothing matches, the test fails with the missing row's name rather than continuing
        // quietly.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void tappedDegreeIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);

        ProfileBangcapContentView editor = open(ProfileBangcapContentView.class);
        RecyclerView list = editor.findViewById(R.id.bangcap_list);
        // The degree row is found by its shown name, and the asserts below expect it to be stored
        // with id "4".
        tapRow(list, R.id.profile_degree_name, "University");
        editor.findViewById(R.id.bangcap_next_button).performClick();
        ProfileTestSupport.waitUntil(editor::isFinishing);

        JSONObject profile = ProfileTestSupport.serverProfile(context);
        // Both the id and the name are stored on the server, and the id also on the local user.
        assertEquals("4", profile.getString("degree_id"));
        assertEquals("University", profile.getString("degree"));
        assertEquals("4", User.getLocalUser(context).getDegree_id());
    }

    @Test
    public void savedJobTypeStartsCheckedAndCheckedTypesAreSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        CandidateApiClient client = new CandidateApiClient(context);
        // The saved job type is set on the server first, then the test signs in again before the
        // editor is opened.
        client.updateCandidateField("job_type", "Part-time");
        ProfileTestSupport.signIn(context);
        // The job types come from the stub's list and are saved locally for the editor to show.
        ListJobType.getFromJson(new JSONObject(client.getJobTypes()).getJSONArray("data")).saveToLocal(context);

        ProfileCongviecMMContentView editor = open(ProfileCongviecMMContentView.class);
        RecyclerView list = editor.findViewById(R.id.listJobTypes);
        ProfileTestSupport.tapInRow(list, R.id.profile_job_type_check, row -> rowNamed(row, R.id.profile_job_type_name, "Internship"));
        editor.findViewById(R.id.btnSaveJobType).performClick();
        ProfileTestSupport.waitUntil(editor::isFinishing);

        JSONObject profile = ProfileTestSupport.serverProfile(context);
        // The preset Part-time stays checked and Internship, tapped in its check box, is added
        // after it. The ids become "2,3" and the names "Part-time,Internship", joined by commas in
        // that order.
        assertEquals("2,3", profile.getString("job_type_id"));
        assertEquals("Part-time,Internship", profile.getString("job_type"));
    }

    @Test
    public void addedPlaceTwiceAndRemovedPlaceGiveTheSavedPlaces() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        CandidateApiClient client = new CandidateApiClient(context);
        // Places from the stub are saved locally; the assert checks that the profile starts with
        // Ho Chi Minh as its first place.
        ListPlace.getFromJson(new JSONObject(client.listPlaces()).getJSONArray("data")).saveToLocal(context);
        assertEquals("Ho Chi Minh", ProfileTestSupport.serverProfile(context).getJSONArray("job_place")
                .getJSONObject(0).getString("place_name"));

        ProfileAddPlaceContaint editor = open(ProfileAddPlaceContaint.class);
        RecyclerView chooser = editor.findViewById(R.id.add_place_list);
        // Da Nang is added twice, each time by opening the chooser with place_hint and tapping the
        // row. The final count of one shows that the duplicate is not kept.
        for (int i = 0; i < 2; i++) {
            editor.findViewById(R.id.place_hint).performClick();
            tapRow(chooser, R.id.profile_place_item_title, "Da Nang");
        }
        // Picking a place hides the chooser again.
        assertEquals(View.GONE, chooser.getVisibility());
        RecyclerView chosen = editor.findViewById(R.id.profile_place_list);
        // Tapping a chosen place asks for confirmation, and the positive button removes it.
        tapRow(chosen, R.id.profile_user_place_name, "Ho Chi Minh");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileTestSupport.idle();
        editor.findViewById(R.id.profile_place_save_button).performClick();
        ProfileTestSupport.waitUntil(editor::isFinishing);

        JSONArray places = ProfileTestSupport.serverProfile(context).getJSONArray("job_place");
        // One place is left, with id "3", so the saved list holds Da Nang alone, and the local
        // user's first place agrees.
        assertEquals(1, places.length());
        assertEquals("3", places.getJSONObject(0).getString("place_id"));
        assertTrue(User.getLocalUser(context).getJob_place().get(0).getPlace_name().equals("Da Nang"));
    }
}
