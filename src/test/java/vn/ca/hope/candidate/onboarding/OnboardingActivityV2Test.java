package vn.ca.hope.candidate.onboarding;

import static org.junit.Assert.assertEquals;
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
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.onboarding.OnboardingViewModel;
import app.parttime.ui.PartTimeFragment;
import app.profile.jobinfo.ChucvuAdapter;
import app.profile.jobinfo.JobInfoFragment;
import app.profile.jobinfo.JobTypeAdapter;
import degree.ProfileFragment;
import place.PlaceFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.ui.MyTextView;

/** OnboardingActivityV2 following the server's next_screen, down the student path. */
@Ignore("runs once its steps build: the data-binding mapper, login.views.FragmentClickListener, ProfileSDTView, app.search.adapter.JobListAdapter")
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityV2Test {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        startSession(app);
        // The start-up keeps the onboarding lists (api/config/onboard) before any step needs them.
        OnboardingViewModel.fetchOnboardingData(app, new OnboardingViewModel());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private static void tap(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView listOf(View root, Class<?> adapterType) {
        for (RecyclerView list : views(root, RecyclerView.class)) {
            if (adapterType.isInstance(list.getAdapter())) {
                return list;
            }
        }
        throw new AssertionError("no list of " + adapterType.getSimpleName());
    }

    private static void tapFirstChip(View root) {
        waitUntil(() -> !views(root, MyTextView.class).isEmpty());
        views(root, MyTextView.class).get(0).performClick();
    }

    @Test
    public void studentPathEndsAtHome() throws Exception {
        OnboardingActivityV2 activity = Robolectric.buildActivity(OnboardingActivityV2.class, new Intent(app, OnboardingActivityV2.class)).setup().get();
        View save = activity.findViewById(R.id.btn_onboarding_save);

        // ob_position: Intern, with part-time and internship besides full-time
        JobInfoFragment job = fragment(activity, JobInfoFragment.class);
        waitUntil(() -> job.isVisible() && job.getViewModel().getChucvuLiveData().size() > 4 && job.getViewModel().getJobTypeLiveData().size() > 2);
        tap(listOf(job.getView(), ChucvuAdapter.class), 4);
        tap(listOf(job.getView(), JobTypeAdapter.class), 1);
        tap(listOf(job.getView(), JobTypeAdapter.class), 2);
        save.performClick();

        // ob_student: the second option (university student)
        app.onboarding.OnboardingFragment student = fragment(activity, app.onboarding.OnboardingFragment.class);
        waitUntil(student::isVisible);
        activity.findViewById(R.id.st_step2_txt_ttcn).performClick();
        save.performClick();

        // ob_intern_category: the first field
        onboarding.OnboardingFragment intern = fragment(activity, onboarding.OnboardingFragment.class);
        waitUntil(intern::isVisible);
        tapFirstChip(intern.getView());
        save.performClick();

        // ob_parttime_type: the first shift
        PartTimeFragment partTime = fragment(activity, PartTimeFragment.class);
        waitUntil(partTime::isVisible);
        tapFirstChip(partTime.getView().findViewById(R.id.layout_parttime_shift));
        save.performClick();

        // ob_place: Ho Chi Minh
        PlaceFragment places = fragment(activity, PlaceFragment.class);
        waitUntil(() -> places.isVisible() && places.getViewModel().getPlaces().size() > 1);
        tap(views(places.getView(), RecyclerView.class).get(0), 1);
        save.performClick();

        // ob_degree: College, then ob_home
        ProfileFragment degree = fragment(activity, ProfileFragment.class);
        waitUntil(() -> degree.isVisible() && ((ListView) activity.findViewById(R.id.degree_list)).getCount() > 2);
        ((ListView) activity.findViewById(R.id.degree_list)).performItemClick(null, 2, 2);
        save.performClick();

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JSONObject stored = profile(app);
        assertEquals("Intern", stored.getString("job_position"));
        assertEquals("1,2,3", stored.getString("job_type_id"));
        assertEquals("2", stored.getString("student_type"));
        assertEquals("11", stored.getString("intern_category"));
        assertEquals("1", stored.getString("parttime_shift"));
        assertEquals("2", stored.getJSONArray("job_place").getJSONObject(0).getString("place_id"));
        assertEquals("College", stored.getString("degree"));
    }
}
