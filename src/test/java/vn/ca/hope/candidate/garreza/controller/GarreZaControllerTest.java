/*
 * Tests for the GarreZaController wizard, run with binh's account. Setup mirrors sign-in: it logs
 * in by e-mail, keeps the user, candidate id and token, then fetches and stores every reference
 * list the wizard's screens read locally. The helpers cover the rest: waitUntil polls while
 * draining the main looper, page finds the resumed fragment of a type, views walks a view tree,
 * and tap scrolls to a row and clicks it. One test confirms with no place chosen and expects the
 * wizard to stay put. The other walks every step through to Home and checks the saved profile on
 * the server.
 */
package vn.ca.hope.candidate.garreza.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.libraries.places.widget.Autocomplete;

import adapters.JobCategoryAdapter;
import app.garreza.screens.CategoryChooseFragment;
import app.garreza.screens.DegreeListFragment;
import app.garreza.screens.JobSelectionFragment;
import app.garreza.screens.PlacePickerFragment;
import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListJobType;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.skill.Category2;
import vn.ca.hope.candidate.profile.views.CircularSeekBar;

/** The pre-profile wizard, opened as the e-mail sign-in opens it for an incomplete profile. */
@RunWith(RobolectricTestRunner.class)
public class GarreZaControllerTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        CandidateApiClient client = new CandidateApiClient(app);
        // As LoginEmailResponseHandler keeps the account, and as the sign-in's and start-up's loaders
        // keep the lists the wizard reads.
        JSONObject login = new JSONObject(client.loginWithEmail("binh@example.com", "password1"));
        // The account is parsed from the login answer's data object and stored locally.
        new Gson().fromJson(login.getJSONObject("data").toString(), User.class).saveToLocal(app);
        EventTracker.saveCandidateId(app, login.getJSONObject("data").getString("candidate_id"));
        EventTracker.saveHopeToken(app, login.getString("hope_token"));
        // A new client is made once the id and token are stored, and the list requests below go
        // through it.
        client = new CandidateApiClient(app);
        ListPlace.getFromJson(data(client.listPlaces())).saveToLocal(app);
        ListDegree.getFromJson(data(client.getDegreeTypes())).saveToLocal(app);
        ListChucvu.getFromJson(data(client.listJobPositions())).saveToLocal(app);
        ListJobType.getFromJson(data(client.getJobTypes())).saveToLocal(app);
        SuggestSkill.getFromJson(data(client.getJobCategoriesOnboarding())).saveToLocal(app);
        // The group=1 category list is posted with no body parameters and stored as Category2.
        Category2.getFromJson(data(client.postRequest("api/candidate-ref/get-job-category?group=1", new ArrayList<>()))).saveToLocal(app);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private static JSONArray data(String answer) throws Exception {
        // Throws when the answer has no data array, which fails setup before any test runs.
        return new JSONObject(answer).getJSONArray("data");
    }

    /**
     * Polls the condition with a 15 s deadline, idling the main looper between checks so that
     * posted callbacks and server answers get handled. The condition is tested before the
     * deadline, so one that already holds returns after a single idle. The final idle runs work
     * queued by whatever made the condition true.
     */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects every view of the type, depth first, with the root itself included, so that lists
     * can be found by adapter type when no id is used.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first resumed fragment of the type that has a view, or null while the wizard is
     * not yet showing it. Callers wait for a non-null result.
     */
    static <T extends Fragment> T page(GarreZaController wizard, Class<T> type) {
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void tap(RecyclerView list, int position) {
        // Waits until the adapter has more than position items. A row past the end of the list
        // makes the test time out here.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Scrolling first ensures a holder is created for the position before it is looked up.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private JSONObject profile() throws Exception {
        // Reads the profile back from the server, so the asserts check what the wizard saved
        // rather than local state.
        return new JSONObject(new CandidateApiClient(app).readCandidateProfile()).getJSONObject("data");
    }

    @Test
    public void noPlaceChosenIsRefused() throws Exception {
        GarreZaController wizard = Robolectric.buildActivity(GarreZaController.class, new Intent(app, GarreZaController.class)).setup().get();
        waitUntil(() -> page(wizard, PlacePickerFragment.class) != null);
        RecyclerView places = page(wizard, PlacePickerFragment.class).getView().findViewById(R.id.recycler);
        waitUntil(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
        // Confirming with no place selected is expected to show a dialog instead of moving on.
        page(wizard, PlacePickerFragment.class).getView().findViewById(R.id.confirm_place).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The pager still has one page, so no later step was added, and the server has no
        // job_place.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) wizard.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(0, profile().getJSONArray("job_place").length());
    }

    @Test
    public void placesDegreeCategoryFromThePopupAndJobThenHome() throws Exception {
        GarreZaController wizard = Robolectric.buildActivity(GarreZaController.class, new Intent(app, GarreZaController.class)).setup().get();

        // places: Ha Noi and Da Nang
        waitUntil(() -> page(wizard, PlacePickerFragment.class) != null);
        View places = page(wizard, PlacePickerFragment.class).getView();
        RecyclerView grid = places.findViewById(R.id.recycler);
        // Positions 0 and 2 are expected later as place_id 1 and 3.
        tap(grid, 0);
        tap(grid, 2);
        // the current address, from the place picker
        places.findViewById(R.id.btn_search).performClick();
        // The place picker's start is consumed here and answered by hand with Autocomplete's
        // address and coordinate extras.
        Intent picker = shadowOf(wizard).getNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra(Autocomplete.EXTRA_ADDRESS, "12 Trang Tien, Ha Noi").putExtra(Autocomplete.EXTRA_LAT, 21.02).putExtra(Autocomplete.EXTRA_LNG, 105.85));
        places.findViewById(R.id.confirm_place).performClick();

        // degree: College
        waitUntil(() -> page(wizard, DegreeListFragment.class) != null
                && ((RecyclerView) page(wizard, DegreeListFragment.class).getView().findViewById(R.id.list_degree)).getAdapter() != null);
        View degree = page(wizard, DegreeListFragment.class).getView();
        // Position 2 is expected to be saved as the degree "College".
        tap(degree.findViewById(R.id.list_degree), 2);
        degree.findViewById(R.id.btnGarreZaDegreeBack).performClick();

        // job categories: one chosen in the popup, with 3 years
        waitUntil(() -> page(wizard, CategoryChooseFragment.class) != null);
        View categories = page(wizard, CategoryChooseFragment.class).getView();
        // The test waits until the submit button is visible, so the category screen is ready
        // before the skip button opens the popup.
        waitUntil(() -> categories.findViewById(R.id.btnGarreZaSubmitCategory).getVisibility() == View.VISIBLE);
        categories.findViewById(R.id.btnGarreZaSubSkip).performClick();
        Intent opened = shadowOf(wizard).getNextStartedActivityForResult().intent;
        // The popup is built as its own activity from the intent the wizard started, so its result
        // has to be passed back by hand.
        PrePopupController popup = Robolectric.buildActivity(PrePopupController.class, opened).setup().get();
        waitUntil(() -> {
            for (RecyclerView list : views(popup.getWindow().getDecorView(), RecyclerView.class)) {
                if (list.getAdapter() instanceof JobCategoryAdapter && list.getAdapter().getItemCount() > 0) {
                    return true;
                }
            }
            return false;
        });
        for (RecyclerView list : views(popup.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.getAdapter() instanceof JobCategoryAdapter) {
                tap(list, 0);
                break;
            }
        }
        CircularSeekBar years = popup.findViewById(R.id.seekBar1);
        waitUntil(() -> years.isShown());
        // Three years on the seek bar is expected to change the salary text to one containing
        // "20", and it is later saved as experiment_duration "3".
        years.setProgress(3);
        assertTrue(((TextView) popup.findViewById(R.id.salaryText)).getText().toString().contains("20"));
        popup.findViewById(R.id.saveSkillBtn).performClick();
        assertTrue(popup.isFinishing());
        // The popup's result goes back to the wizard before submit, so the chosen category is part
        // of what gets submitted.
        shadowOf(wizard).receiveResult(opened, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        categories.findViewById(R.id.btnGarreZaSubmitCategory).performClick();

        // job: Manager with the full-time type already ticked
        waitUntil(() -> page(wizard, JobSelectionFragment.class) != null);
        View job = page(wizard, JobSelectionFragment.class).getView();
        // Position 2 is expected to be saved as the position "Manager", with job type 1.
        tap(job.findViewById(R.id.recycler_position), 2);
        job.findViewById(R.id.send_feedback).performClick();

        // Starts left from the earlier steps (the popup, the place picker) may come first; Home is
        // the wizard's last start.
        String started;
        // Each start is taken and discarded until Home appears. If Home never starts, waitUntil's
        // timeout ends the test.
        do {
            waitUntil(() -> shadowOf(wizard).peekNextStartedActivity() != null);
            android.content.Intent next = shadowOf(wizard).getNextStartedActivity();
            // A start with no component counts as an empty name, which never matches Home.
            started = next.getComponent() == null ? "" : next.getComponent().getClassName();
        } while (!started.equals(HomeActivity.class.getName()));
        assertEquals(HomeActivity.class.getName(), started);
        JSONObject stored = profile();
        // Place order follows the taps: position 0 first, then position 2.
        assertEquals("1", stored.getJSONArray("job_place").getJSONObject(0).getString("place_id"));
        assertEquals("3", stored.getJSONArray("job_place").getJSONObject(1).getString("place_id"));
        assertEquals("12 Trang Tien, Ha Noi", stored.getString("current_address"));
        assertEquals("College", stored.getString("degree"));
        JSONObject category = stored.getJSONArray("job_category").getJSONObject(0);
        assertEquals("11", category.getString("job_category_id"));
        assertEquals("3", category.getString("experiment_duration"));
        assertEquals("Manager", stored.getString("job_position"));
        assertEquals("1", stored.getString("job_type_id"));
        // the wizard may open Home before its last save (update-complete-pre-profile) is answered
        waitUntil(() -> {
            try {
                // Any exception while reading counts as "not yet", so the wait keeps polling until
                // the flag is saved or the time runs out.
                return "1".equals(profile().getString("complete_pre_profile"));
            } catch (Exception e) {
                return false;
            }
        });
    }
}
