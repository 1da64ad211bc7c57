/*
 * Robolectric tests start Home on the profile tab, open an editor either from a tab section or
 * from the tab's hint, pick a row by its label, and return with finishInto. They then check what
 * the stub server's profile and the tab show. Each test gets a fresh server. Where a choice list
 * is needed, the test first waits for the list stored on the device. The hint tests first fill the
 * profile through CandidateApiClient via fillProfile, so that the hint points to the next missing
 * part.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.finishInto;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.openFromTab;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.row;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.serverProfile;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.tabView;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.tap;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.viewOf;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.waitUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import app.profile.fragments.EducationEditFragment;
import app.profile.fragments.EducationListFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.UserFilesActivity;
import vn.ca.hope.candidate.profile.activities.VideoGuideActivity;

/** Editors opened from Home's profile tab, on the lists the app stored: each saves, and the tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabEditorsTest {
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    @Test
    public void thePositionTappedIsSavedAndShownOnTheTab() throws Exception {
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        waitUntil(() -> ListChucvu.getLocalListChucvu(context) != null);
        Activity editor = openFromTab(home, R.id.layout_objective, R.id.layout_objectiveEmpty);
        // The position list reuses the degree row's text id, so row() matches "Manager" in
        // profile_degree_name.
        tap(row(editor.findViewById(R.id.chucvu_list), R.id.profile_degree_name, "Manager"));
        tap(editor.findViewById(R.id.chucvu_next_button));
        finishInto(home, editor);

        assertEquals("Manager", serverProfile(context).getString("job_position"));
        // The objective section becomes visible and its body shows the saved position name.
        assertTrue(tabView(home, R.id.layout_objective).isShown());
        assertEquals("Manager", ((TextView) tabView(home, R.id.textObjectiveBody)).getText().toString());
    }

    @Test
    public void theDegreeTappedIsSaved() throws Exception {
        // with a short bio and a school but no degree, the tab's hint links to the degree editor
        // (hope://candidate-edit/degree)
        fillProfile(new Pair<>("short_bio", "Cashier for two years."));
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        waitUntil(() -> ListDegree.getLocalListDegree(context) != null);
        Activity editor = followHint(home, "Add your highest degree");
        tap(row(editor.findViewById(R.id.bangcap_list), R.id.profile_degree_name, "College"));
        tap(editor.findViewById(R.id.bangcap_next_button));
        finishInto(home, editor);

        // The server stores the chosen degree by id ("3" for "College"), while the local user
        // keeps the degree's name.
        assertEquals("3", serverProfile(context).getString("degree_id"));
        assertEquals("College", User.getLocalUser(context).getDegree());
    }

    @Test
    public void theHintAsksForADocumentThenForTheVideo() throws Exception {
        // every part before them filled: the hint links to the files screen, and once a file is
        // uploaded there, to the video guide
        fillProfile(new Pair<>("short_bio", "Cashier for two years."), new Pair<>("degree_id", "3"), new Pair<>("no_job_history", "1"));
        // A fresh Home is started for each hint, so the second hint is read from a tab built after
        // the upload.
        Activity files = followHint(ProfileTestSupport.startOnProfileTab(context), "Upload a document such as your CV");
        assertEquals(UserFilesActivity.class, files.getClass());
        ProfileTestSupport.uploadFile(files, "My CV");

        Activity guide = followHint(ProfileTestSupport.startOnProfileTab(context), "Record your video profile");
        assertEquals(VideoGuideActivity.class, guide.getClass());
    }

    /** Signs the candidate in with a school and the given profile fields. */
    @SafeVarargs
    private final void fillProfile(Pair<String, String>... fields) throws Exception {
        // The candidate is signed in before the client sends anything. A school with only its name
        // is always posted, so every caller's profile has education for the hint to skip over.
        HomeActivityTest.signIn(context);
        CandidateApiClient client = new CandidateApiClient(context);
        client.updateCandidateProfile(new ArrayList<>(Arrays.asList(fields)));
        client.postEducation("{\"data\":[{\"school_name\":\"Hanoi University\"}]}");
    }

    /** Taps the tab's hint once it says the text, and opens the screen it starts. */
    private static Activity followHint(ActivityController<HomeActivity> home, String text) throws Exception {
        // The hint lives in textLocation. The test waits for its exact text, so a hint for a
        // different part is never tapped.
        TextView hint = (TextView) tabView(home, R.id.textLocation);
        waitUntil(() -> text.equals(hint.getText().toString()));
        tap(hint);
        return ProfileTestSupport.open(home, shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void aSecondSchoolIsAddedOnAFreshForm() throws Exception {
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        waitUntil(() -> ListDegree.getLocalListDegree(context) != null);
        Activity editor = openFromTab(home, R.id.layout_education, R.id.layout_educationEmpty);
        addSchool(editor, "Can Tho University", "Computer science");
        addSchool(editor, "FPT University", "Software engineering");
        // Back leaves the edit form for the list before finishInto returns to Home.
        editor.onBackPressed();
        finishInto(home, editor);

        JSONArray educations = serverProfile(context).getJSONArray("education");
        // Both schools are kept, in the order added, so the later one's specialization sits at
        // index 1.
        assertEquals(2, educations.length());
        assertEquals("Software engineering", educations.getJSONObject(1).getString("specialization"));
        assertEquals(2, ((RecyclerView) tabView(home, R.id.recycler_education)).getAdapter().getItemCount());
    }

    /** Adds a school with the list's add row; school and speciality come back from the suggestion screen. */
    private static void addSchool(Activity editor, String school, String speciality) throws Exception {
        androidx.fragment.app.FragmentActivity screen = (androidx.fragment.app.FragmentActivity) editor;
        // The list's empty view acts as the add row, and each tap on it opens a blank form.
        tap(viewOf(screen, EducationListFragment.class, R.id.emptyViewEducation));
        tap(viewOf(screen, EducationEditFragment.class, R.id.tvSchoolNameEducation));
        // The school name returns from the suggestion screen under the "result" extra, and the
        // speciality returns the same way through tvDegreeEducation.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result", school));
        tap(viewOf(screen, EducationEditFragment.class, R.id.tvDegreeEducation));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("result", speciality));
        tap(viewOf(screen, EducationEditFragment.class, R.id.btnSaveEducation));
        RecyclerView list = (RecyclerView) viewOf(screen, EducationListFragment.class, R.id.educationRecycler);
        // The next school is added only once the list is back on screen and shows this one.
        waitUntil(() -> list.isShown() && EducationEditorTest.shown(list, school));
    }

    @Test
    public void aWorkPlacePickedIsSavedAndShownOnTheTab() throws Exception {
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        waitUntil(() -> ListPlace.getLocalListPlace(context) != null);
        Activity editor = openFromTab(home, R.id.layout_userPlaces, R.id.layout_userPlacesEmpty);
        tap(editor.findViewById(R.id.place_hint));
        tap(row(editor.findViewById(R.id.add_place_list), R.id.profile_place_item_title, "Da Nang"));
        tap(editor.findViewById(R.id.profile_place_save_button));
        finishInto(home, editor);

        // The signed-in profile already holds one place, so the place just picked is at index 1
        // and the tab lists two.
        assertEquals("Da Nang", serverProfile(context).getJSONArray("job_place").getJSONObject(1).getString("place_name"));
        RecyclerView places = (RecyclerView) tabView(home, R.id.recycler_userPlaces);
        assertEquals(2, places.getAdapter().getItemCount());
    }
}
