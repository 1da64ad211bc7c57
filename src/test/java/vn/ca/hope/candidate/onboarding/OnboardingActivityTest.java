/*
 * Robolectric tests of the four-step onboarding screen for a device without a signed-in user. Each
 * test runs against a fresh StubServer, with its URL in hope.server.url and a session from
 * OnboardingTestSupport.startSession. Each step waits for its fragment to be visible and its data
 * to load, taps choices by position, then presses the one save button all steps share. The first
 * test follows all four steps to Home and reads the stored profile. The second jumps to the skills
 * step and checks that a single chip is refused.
 */
package vn.ca.hope.candidate.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.fragment;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.profile;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.startSession;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.views;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.garreza.screens.SkillSuggestFragment;
import app.profile.jobinfo.ChucvuAdapter;
import app.profile.jobinfo.JobInfoFragment;
import app.profile.jobinfo.JobTypeAdapter;
import degree.ProfileFragment;
import place.PlaceFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.ui.MyTextView;

/** OnboardingActivity, opened as the start-up opens it for a device not signed in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // startSession runs only after the property names this test's server.
        startSession(app);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /**
     * Waits until the row at that position is bound, since findViewHolderForAdapterPosition
     * returns null for rows not yet laid out.
     */
    private static void tap(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A step holds more than one list, so the list is chosen by the type of its adapter; if none
     * has that type, the test fails with the adapter's name.
     */
    private static RecyclerView listOf(View root, Class<?> adapterType) {
        for (RecyclerView list : views(root, RecyclerView.class)) {
            if (adapterType.isInstance(list.getAdapter())) {
                return list;
            }
        }
        throw new AssertionError("no list of " + adapterType.getSimpleName());
    }

    @Test
    public void fourStepsSaveTheChoicesThenHome() throws Exception {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class)).setup().get();
        View save = activity.findViewById(R.id.btn_onboarding_save);

        // 1. places: Ha Noi and Da Nang
        PlaceFragment places = fragment(activity, PlaceFragment.class);
        // More than two places must load, because the second tap is at position 2.
        waitUntil(() -> places.isVisible() && places.getViewModel().getPlaces().size() > 2);
        RecyclerView grid = views(places.getView(), RecyclerView.class).get(0);
        tap(grid, 0);
        // Positions 0 and 2 become place ids "1" and "3", which are checked below in the order
        // tapped.
        tap(grid, 2);
        save.performClick();

        // 2. degree: University
        ProfileFragment degree = fragment(activity, ProfileFragment.class);
        waitUntil(() -> degree.isVisible() && ((ListView) activity.findViewById(R.id.degree_list)).getCount() > 3);
        ListView degrees = activity.findViewById(R.id.degree_list);
        // Row and id 3, the fourth row, is University.
        degrees.performItemClick(null, 3, 3);
        save.performClick();

        // 3. suggested skills: the first two chips
        SkillSuggestFragment skills = fragment(activity, SkillSuggestFragment.class);
        waitUntil(() -> skills.isVisible() && views(skills.getView(), MyTextView.class).size() > 2);
        int picked = 0;
        for (MyTextView chip : views(skills.getView(), MyTextView.class)) {
            // Only chips with click listeners are choices, and the counter stops after two, the
            // fewest the step accepts.
            if (chip.hasOnClickListeners() && picked < 2) {
                chip.performClick();
                picked++;
            }
        }
        save.performClick();

        // 4. job position (Manager) and job types (Full-time, already ticked, and Part-time)
        JobInfoFragment job = fragment(activity, JobInfoFragment.class);
        // The waits match the taps below: position 2 needs at least three positions, and position
        // 1 needs at least two types.
        waitUntil(() -> job.isVisible() && job.getViewModel().getChucvuLiveData().size() > 2 && job.getViewModel().getJobTypeLiveData().size() > 1);
        tap(listOf(job.getView(), ChucvuAdapter.class), 2);
        // Full-time starts ticked, so tapping Part-time at position 1 gives job_type_id "1,2".
        tap(listOf(job.getView(), JobTypeAdapter.class), 1);
        save.performClick();

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reading the profile can throw or lag while saves are still in flight, so this retries
        // until complete_pre_profile is "1" before the stored fields are checked.
        waitUntil(() -> {
            try {
                return "1".equals(profile(app).optString("complete_pre_profile"));
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject stored = profile(app);
        assertEquals("1", stored.getJSONArray("job_place").getJSONObject(0).getString("place_id"));
        assertEquals("3", stored.getJSONArray("job_place").getJSONObject(1).getString("place_id"));
        assertEquals("University", stored.getString("degree"));
        assertEquals(2, stored.getJSONArray("job_category").length());
        assertEquals("Manager", stored.getString("job_position"));
        assertEquals("1,2", stored.getString("job_type_id"));
    }

    @Test
    public void fewerThanTwoSkillsAreRefused() throws Exception {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, new Intent(app, OnboardingActivity.class)).setup().get();
        // Shows the skills step directly and drops the places step, so save applies to skills.
        activity.showFragment(fragment(activity, SkillSuggestFragment.class));
        activity.removeFragment(fragment(activity, PlaceFragment.class));
        SkillSuggestFragment skills = fragment(activity, SkillSuggestFragment.class);
        waitUntil(() -> skills.isVisible() && views(skills.getView(), MyTextView.class).size() > 2);
        for (MyTextView chip : views(skills.getView(), MyTextView.class)) {
            if (chip.hasOnClickListeners()) {
                chip.performClick();
                // Only one chip is picked, one fewer than the step needs.
                break;
            }
        }
        activity.findViewById(R.id.btn_onboarding_save).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.attempt_lesson_two_choices_only), ShadowToast.getTextOfLatestToast());
        // An absent job_category counts as zero, so both a missing list and an empty one pass.
        assertEquals(0, profile(app).optJSONArray("job_category") == null ? 0 : profile(app).getJSONArray("job_category").length());
        // The refused step stays on screen.
        assertTrue(skills.isVisible());
    }
}
