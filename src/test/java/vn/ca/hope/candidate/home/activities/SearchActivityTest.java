/*
 * Robolectric tests of SearchActivity against a StubServer: a search by keyword, place and salary,
 * a search by employer type, and a search with an empty keyword. The @Before step builds a session
 * by hand. It posts api/config/get-start, stores the returned hope_token through EventTracker and
 * saves a User with the returned candidate_id, then opens Home so the search choices are stored
 * before SearchActivity reads them. pick and the local waitUntil drive the MaterialSpinner and the
 * main looper, and the results are read back from the RecyclerView's adapter and view holders.
 */
package vn.ca.hope.candidate.home.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.objects.User;

/** The legacy search screen, opened by its class as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // get-start is posted with an empty parameter list; its hope_token and data.candidate_id
        // become the session these tests run under.
        JSONObject start = new JSONObject(new CandidateApiClient(app).postRequest("api/config/get-start", new ArrayList<>()));
        EventTracker.saveHopeToken(app, start.getString("hope_token"));
        User user = new User();
        user.setCandidate_id(start.getJSONObject("data").getString("candidate_id"));
        user.saveToLocal(app);
        // the search choices (searchOption.dat), as Home's start-up syncs keep them
        HomeActivityTest.openHome(app);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /** Picks the option at index (the spinner leaves its shown item out of its list). */
    private static void pick(MaterialSpinner spinner, int index) {
        // Because the shown option is left out of the list, option index sits at list row index -
        // 1; for example pick(spinner, 1) clicks row 0 with id 0.
        spinner.getListView().performItemClick(null, index - 1, index - 1);
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Polls the condition, running queued main-looper tasks between checks, and throws an
        // AssertionError once 15000 ms of wall-clock time have passed.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SearchActivity open() {
        // setup() takes a new activity through create, start and resume for each test.
        return Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
    }

    @Test
    public void keywordPlaceAndSalaryFindJustTheMatchingJob() {
        SearchActivity activity = open();
        pick(activity.findViewById(R.id.location), 1); // Ho Chi Minh
        pick(activity.findViewById(R.id.salary), 1);   // 5 - 10 million
        ((EditText) activity.findViewById(R.id.keyword)).setText("sales");
        // The search runs with the place, salary and keyword chosen above; its results reach
        // suggested_jobs asynchronously.
        activity.onClickSearch(null);
        RecyclerView list = activity.findViewById(R.id.suggested_jobs);
        // the header row and Telesales (Can Tho and Ho Chi Minh, 5 - 9 million); Sales executive is in Ha Noi
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the single job row, after the header row at position 0.
        TextView company = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSimilarEmployer);
        assertTrue(company.getText().toString().endsWith("Mekong Finance"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking the row records the JobDetailActivity intent in Robolectric instead of opening
        // the screen, so its extras can be checked.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("210", detail.getStringExtra("job_id"));
        // search_index equals the clicked adapter position, 1.
        assertEquals("1", detail.getStringExtra("search_index"));
    }

    @Test
    public void employerTypeListsTheMatchingEmployers() {
        SearchActivity activity = open();
        pick(activity.findViewById(R.id.search_type), 1); // Employers
        ((EditText) activity.findViewById(R.id.keyword)).setText("coffee");
        activity.onClickSearch(null);
        // With the Employers type chosen, the search starts ListEmployerActitivy and passes the
        // keyword as the keyword extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListEmployerActitivy.class.getName(), intent.getComponent().getClassName());
        assertEquals("coffee", intent.getStringExtra("keyword"));

        // The recorded intent builds that activity, so it loads with exactly the extras the search
        // passed.
        ListEmployerActitivy employers = Robolectric.buildActivity(ListEmployerActitivy.class, intent).setup().get();
        RecyclerView list = employers.findViewById(R.id.employer_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // Exactly one employer on the server matches coffee.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.employerName);
        assertEquals("Lotus Coffee", name.getText().toString());
    }

    @Test
    public void emptyKeywordOnlyAsksForOne() {
        SearchActivity activity = open();
        activity.onClickSearch(null);
        // Idling the main looper lets the toast appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.keyword_empty_error), ShadowToast.getTextOfLatestToast());
        // The job list stays empty, so no results were shown for the empty keyword.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.suggested_jobs)).getAdapter().getItemCount());
    }
}
