/*
 * Exercises the new search screen end to end against a stub server, with a fresh server and
 * session for each test. Helpers type a keyword into the search fragment's input and fire the
 * search editor action. They then wait for the job results fragment, whose paging adapter is read
 * through its snapshot. The tests cover matching results and opening a job's detail, paging every
 * open job on an empty keyword, and the no-match layout. They also cover wrapping filter chips
 * with a job-type filter, and removing one or all recent keywords as seen through the server's
 * default-search endpoint. The last test covers the salary statistics tab and its bar chart.
 */
package vn.ca.hope.candidate.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.search.SearchTestSupport.find;
import static vn.ca.hope.candidate.search.SearchTestSupport.startSession;
import static vn.ca.hope.candidate.search.SearchTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.nm.networking.objects.search.result.Data;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.databinding.ChartBinding;
import app.databinding.FlowTagsBinding;
import app.databinding.ListScreenBinding;
import app.databinding.SearchBinding;
import app.databinding.TabPagerBinding;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.detail.JobDetailActivity;

/** The new search, opened as the app opens MainSearchActivityV2. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchActivityV2Test {
    private StubServer server;
    private String candidateId;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainSearchActivityV2 activity;

    @Before
    public void start() throws Exception {
        // Using @Before rather than @BeforeClass starts each test on a newly started server and
        // session.
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // The candidate id from the session is kept for the direct server queries about recent
        // keywords.
        candidateId = startSession(app);
        activity = Robolectric.buildActivity(MainSearchActivityV2.class, new Intent(app, MainSearchActivityV2.class)).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private SearchFragment searchBox() {
        // The search fragment can attach after setup returns, so it is awaited before use.
        waitUntil(() -> find(activity.getSupportFragmentManager(), SearchFragment.class) != null);
        return find(activity.getSupportFragmentManager(), SearchFragment.class);
    }

    /** Types the keyword in the search box and searches; the job tab of the results. */
    private JobResultFragment search(String keyword) {
        SearchBinding box = (SearchBinding) searchBox().getBinding();
        box.searchInput.setText(keyword);
        // Firing IME_ACTION_SEARCH on the input takes the same path as the keyboard's search key.
        box.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> find(activity.getSupportFragmentManager(), JobResultFragment.class) != null);
        return find(activity.getSupportFragmentManager(), JobResultFragment.class);
    }

    private static RecyclerView jobs(JobResultFragment result) {
        return ((ListScreenBinding) result.getBinding()).firstList;
    }

    @SuppressWarnings("unchecked")
    private static String titleAt(RecyclerView list, int position) {
        // snapshot() holds the items paged in so far, so titles come from the data, not from bound
        // views. The position must be below the loaded count.
        return ((PagingDataAdapter<Data, ?>) list.getAdapter()).snapshot().get(position).getJobTitle();
    }

    private JSONObject get(String path) throws Exception {
        // Reads the stub server directly over HTTP, bypassing the app, so the test sees what the
        // server stored.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void keywordShowsTheMatchingJobsAndOpensOne() {
        RecyclerView list = jobs(search("developer"));
        // Two jobs match "developer", and they arrive in the order asserted below.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Android developer", titleAt(list, 0));
        assertEquals("Backend developer (Java)", titleAt(list, 1));
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first row starts the detail activity with that job's id as a string extra.
        // Robolectric records the intent instead of launching the activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("job_id"));
    }

    @Test
    public void emptyKeywordPagesThroughEveryOpenJob() {
        RecyclerView list = jobs(search(""));
        // 12 open jobs: the first page of 10, then the second of 2
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void noMatchShowsTheErrorLayout() {
        JobResultFragment result = search("astronaut");
        ListScreenBinding binding = (ListScreenBinding) result.getBinding();
        // No match shows as the filter bar becoming visible while the job list is gone.
        waitUntil(() -> binding.filterBar.getRoot().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.firstList.getVisibility());
    }

    @Test
    @Config(qualifiers = "w120dp") // legacy graphics draw a character 1px wide: a narrow screen holds fewer chips a row
    public void filterChipsWrapAndAJobTypeChipNarrowsTheResults() {
        JobResultFragment result = search("sales");
        waitUntil(() -> jobs(result).getAdapter().getItemCount() == 2);
        ((ListScreenBinding) result.getBinding()).clearButton.performClick();
        waitUntil(() -> find(activity.getSupportFragmentManager(), FilterFragment.class) != null);
        FlowTagsBinding filter = (FlowTagsBinding) find(activity.getSupportFragmentManager(), FilterFragment.class).getBinding();
        // The wait for four job-type chips ensures the groups are filled before they are measured.
        waitUntil(() -> filter.secondFlow.getChildCount() == 4);
        // every group's chips are drawn whole: rows wrap within the group's width
        for (ViewGroup flow : new ViewGroup[]{filter.firstFlow, filter.secondFlow, filter.thirdFlow, filter.fourthFlow}) {
            // A first chip wider than zero shows the group has been laid out. Before that, the
            // edge checks below would pass trivially.
            waitUntil(() -> flow.getChildCount() > 0 && flow.getChildAt(0).getWidth() > 0);
            for (int i = 0; i < flow.getChildCount(); i++) {
                TextView chip = (TextView) flow.getChildAt(i);
                // A chip counts as whole when it is shown, its right edge lies within the group's
                // width and its text fits on one line.
                assertTrue(chip.getText() + " is drawn whole", chip.isShown() && chip.getRight() <= flow.getWidth() && chip.getLineCount() == 1);
            }
        }
        // Job-type chips carry their type as a view tag. Ticking the chip tagged "2" and applying
        // the filter cuts the two sales results to one.
        View partTime = filter.secondFlow.findViewWithTag("2");
        assertTrue(partTime.isShown() && partTime.isEnabled());
        partTime.performClick();
        filter.actionButton.performClick();
        waitUntil(() -> find(activity.getSupportFragmentManager(), JobResultFragment.class) != null);
        RecyclerView list = jobs(find(activity.getSupportFragmentManager(), JobResultFragment.class));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Telesales", titleAt(list, 0));
    }

    @Test
    public void removingARecentKeywordRemovesItOnTheServer() throws Exception {
        search("barista");
        // Going back from the results returns to the search box, where the recent keywords list
        // lives.
        activity.onBackPressed();
        SearchBinding box = (SearchBinding) searchBox().getBinding();
        box.secondImage.performClick(); // clears the box: the recent keywords show again
        RecyclerView recent = box.filterBar.recyclerList;
        waitUntil(() -> recent.getAdapter().getItemCount() == 1 && recent.findViewHolderForAdapterPosition(0) != null);
        // The icon in a recent row is its remove control.
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.icon).performClick();
        // An I/O or parse error here fails the test at once instead of counting as "not yet".
        waitUntil(() -> {
            try {
                return get("api/search/default-search?candidate_id=" + candidateId).getJSONObject("data").getJSONArray("recent_keywords").length() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The screen's list must be empty too, not only the server's.
        assertEquals(0, recent.getAdapter().getItemCount());
    }

    @Test
    public void removeAllClearsTheRecentKeywordsOnTheServer() throws Exception {
        search("barista");
        activity.onBackPressed();
        search("cashier");
        activity.onBackPressed();
        SearchBinding box = (SearchBinding) searchBox().getBinding();
        RecyclerView recent = box.filterBar.recyclerList;
        waitUntil(() -> recent.getAdapter().getItemCount() == 2);
        // The badge is the remove-all control.
        box.filterBar.badge.performClick();
        // status 1 reloads the history from the server
        waitUntil(() -> recent.getAdapter().getItemCount() == 0);
        // The server must hold no recent keywords either.
        assertEquals(0, get("api/search/default-search?candidate_id=" + candidateId).getJSONObject("data").getJSONArray("recent_keywords").length());
    }

    @Test
    public void salaryTabShowsTheStatisticsOfTheMatchingJobs() {
        search("developer");
        ResultsTabFragment tabs = find(activity.getSupportFragmentManager(), ResultsTabFragment.class);
        ((TabPagerBinding) tabs.getBinding()).viewPager.setCurrentItem(1);
        waitUntil(() -> find(activity.getSupportFragmentManager(), SalaryResultFragment.class) != null);
        ChartBinding chart = (ChartBinding) find(activity.getSupportFragmentManager(), SalaryResultFragment.class).getBinding();
        // Android developer 15 - 25 million, Backend developer 18 - 30 million: mid salaries 20 and 24
        waitUntil(() -> chart.scrollView.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.result_salary, "developer"), chart.fourthCountText.getText().toString());
        // The average of the mid salaries is (20 + 24) / 2 = 22.0. The range runs from the lowest
        // minimum, 15, to the highest maximum, 30.
        assertEquals(app.getString(R.string.result_salary_math, "22.0"), chart.thirdCountText.getText().toString());
        assertEquals(app.getString(R.string.result_salary_math, "15 - 30"), chart.secondCountText.getText().toString());
        assertEquals(2, chart.listView.getAdapter().getItemCount());
        // The chart container stays hidden, so the chart view is fed values and drawn directly
        // below.
        assertFalse(chart.chartContainer.getVisibility() == View.VISIBLE);

        // each bar rises to its own salary's count: the one that two jobs share reaches the top
        LinkedHashMap<Float, Float> counts = new LinkedHashMap<>();
        // Keys are mid salaries and values are their job counts; 24 gets the larger count, 2.
        counts.put(20f, 1f);
        counts.put(24f, 2f);
        chart.chart.setValues(counts);
        List<Float> tops = new ArrayList<>();
        // Only vertical lines, with equal start and stop x, are recorded, and each one's stop y is
        // taken as a bar top. Other drawing calls go to the plain canvas.
        chart.chart.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                if (startX == stopX) tops.add(stopY);
            }
        });
        // The two bars come in insertion order. The second, with count 2, reaches y 0, the top of
        // the view. The first, with count 1, stops lower.
        assertEquals(2, tops.size());
        assertEquals(0f, tops.get(1), 0f);
        assertTrue(tops.get(0) != 0f);
    }
}
