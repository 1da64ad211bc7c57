/*
 * Robolectric tests of the onboarding flow whose steps follow the server's next_screen values,
 * each test against a fresh StubServer. setUp first runs the launcher activity as a new device
 * would. It waits until the launcher has started its next screen and the Internship category is
 * cached, then discards that start. The tests share savePosition for the first step, step to wait
 * for each fragment, and tap and listOf to click list rows. After each step they press the shared
 * save button. Then they read the stored profile, compare chip counts across a recreate, or check
 * that an empty choice is refused.
 */
package vn.ca.hope.candidate.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.fragment;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.profile;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.views;
import static vn.ca.hope.candidate.onboarding.OnboardingTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.parttime.ui.PartTimeFragment;
import app.profile.jobinfo.ChucvuAdapter;
import app.profile.jobinfo.JobInfoFragment;
import app.profile.jobinfo.JobTypeAdapter;
import degree.ProfileFragment;
import place.PlaceFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.MainActivityV2;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.student.Internship;
import vn.ca.hope.candidate.ui.MyTextView;

/** OnboardingActivityV2 following the steps the server names in next_screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityV2Test {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // a new device's start from the launcher: the guest session and the onboarding
        // configuration (the student lists) that MainActivityV2 caches
        MainActivityV2 launcher = Robolectric.buildActivity(MainActivityV2.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The started screen alone does not show that the category list is cached, so the wait
        // covers both.
        waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null && Internship.getLocalCategory(app) != null);
        // Takes the launcher's start off Robolectric's record of started activities, so later
        // peekNextStartedActivity calls see only what the onboarding screen starts.
        shadowOf(launcher).getNextStartedActivity();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private static void tap(RecyclerView list, int position) {
        // Waits until the row at that position is bound, since the holder is null until the list
        // lays it out.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Chooses among the step's lists by adapter type; if none matches, the test fails with that
     * type's name.
     */
    private static RecyclerView listOf(View root, Class<?> adapterType) {
        for (RecyclerView list : views(root, RecyclerView.class)) {
            if (adapterType.isInstance(list.getAdapter())) {
                return list;
            }
        }
        throw new AssertionError("no list of " + adapterType.getSimpleName());
    }

    /**
     * Waiting on isVisible means the step is on screen before anything in it is tapped.
     */
    private static <T extends Fragment> T step(OnboardingActivityV2 activity, Class<T> type) {
        T shown = fragment(activity, type);
        waitUntil(shown::isVisible);
        return shown;
    }

    /** ob_position: Intern, with Part-time and Internship added to Full-time. */
    private static void savePosition(OnboardingActivityV2 activity, View save) {
        JobInfoFragment job = step(activity, JobInfoFragment.class);
        // The sizes match the taps: position 4 needs at least five positions, and position 2 needs
        // at least three types.
        waitUntil(() -> job.getViewModel().getChucvuLiveData().size() > 4 && job.getViewModel().getJobTypeLiveData().size() > 2);
        tap(listOf(job.getView(), ChucvuAdapter.class), 4);
        tap(listOf(job.getView(), JobTypeAdapter.class), 1);
        // With Full-time already ticked, positions 1 and 2 add two types, giving job_type_id
        // "1,2,3".
        tap(listOf(job.getView(), JobTypeAdapter.class), 2);
        save.performClick();
    }

    @Test
    public void internshipAndPartTimeStepsFollowNextScreenToHome() throws Exception {
        OnboardingActivityV2 activity = Robolectric.buildActivity(OnboardingActivityV2.class, new Intent(app, OnboardingActivityV2.class)).setup().get();
        View save = activity.findViewById(R.id.btn_onboarding_save);

        savePosition(activity, save);

        // ob_student: the second option (University student)
        app.onboarding.OnboardingFragment student = step(activity, app.onboarding.OnboardingFragment.class);
        // Picking this option is what stores student_type "2".
        student.getView().findViewById(R.id.st_step2_txt_ttcn).performClick();
        save.performClick();

        // ob_intern_category: the first chip
        onboarding.OnboardingFragment intern = step(activity, onboarding.OnboardingFragment.class);
        // The first chip becomes intern_category "11" in the stored profile.
        views(intern.getView(), MyTextView.class).get(0).performClick();
        save.performClick();

        // ob_parttime_type: the second type and the third shift
        PartTimeFragment partTime = step(activity, PartTimeFragment.class);
        // The second type and the third shift give parttime_type "2" and parttime_shift "3".
        views(partTime.getView().findViewById(R.id.layout_parttime_type), MyTextView.class).get(1).performClick();
        views(partTime.getView().findViewById(R.id.layout_parttime_shift), MyTextView.class).get(2).performClick();
        save.performClick();

        // ob_place: Ha Noi
        PlaceFragment places = step(activity, PlaceFragment.class);
        waitUntil(() -> places.getViewModel().getPlaces().size() > 2);
        // The first place is stored as place id "1".
        tap(views(places.getView(), RecyclerView.class).get(0), 0);
        save.performClick();

        // ob_degree: University, then ob_home
        step(activity, ProfileFragment.class);
        waitUntil(() -> ((ListView) activity.findViewById(R.id.degree_list)).getCount() > 3);
        ((ListView) activity.findViewById(R.id.degree_list)).performItemClick(null, 3, 3);
        save.performClick();

        // After the degree step, the flow ends at Home.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject stored = profile(app);
        assertEquals("Intern", stored.getString("job_position"));
        assertEquals("1,2,3", stored.getString("job_type_id"));
        assertEquals("2", stored.getString("student_type"));
        assertEquals("11", stored.getString("intern_category"));
        assertEquals("2", stored.getString("parttime_type"));
        assertEquals("3", stored.getString("parttime_shift"));
        assertEquals("1", stored.getJSONArray("job_place").getJSONObject(0).getString("place_id"));
        assertEquals("University", stored.getString("degree"));
    }

    @Test
    public void theInternCategoriesAreListedOnceAfterARotation() throws Exception {
        // The controller is kept so the same screen can be recreated later.
        ActivityController<OnboardingActivityV2> screen = Robolectric.buildActivity(OnboardingActivityV2.class, new Intent(app, OnboardingActivityV2.class)).setup();
        View save = screen.get().findViewById(R.id.btn_onboarding_save);
        savePosition(screen.get(), save);
        step(screen.get(), app.onboarding.OnboardingFragment.class).getView().findViewById(R.id.st_step2_txt_ttcn).performClick();
        save.performClick();
        // Counts the chips once the intern category step appears, before the rotation.
        int chips = views(step(screen.get(), onboarding.OnboardingFragment.class).getView(), MyTextView.class).size();

        // recreate destroys and rebuilds the activity, so the fragment is looked up again on the
        // new instance; the count must not grow, as it would if the categories were added a second
        // time.
        screen.recreate();
        assertEquals(chips, views(fragment(screen.get(), onboarding.OnboardingFragment.class).getView(), MyTextView.class).size());
    }

    @Test
    public void studentStepWithNothingChosenIsRefused() throws Exception {
        OnboardingActivityV2 activity = Robolectric.buildActivity(OnboardingActivityV2.class, new Intent(app, OnboardingActivityV2.class)).setup().get();
        View save = activity.findViewById(R.id.btn_onboarding_save);
        savePosition(activity, save);
        app.onboarding.OnboardingFragment student = step(activity, app.onboarding.OnboardingFragment.class);
        // Save is pressed with no student option chosen.
        save.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.pl_student_choice), ShadowToast.getTextOfLatestToast());
        assertTrue(student.isVisible());
        // The logo stays visible along with the refused step.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_logo).getVisibility());
        // optString gives "" for a missing key, so this passes only while student_type was never
        // saved or was saved empty.
        assertEquals("", profile(app).optString("student_type"));
    }
}
