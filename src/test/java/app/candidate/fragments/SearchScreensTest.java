/*
 * Robolectric tests that place search fragments in MainSearchActivityV2 against a stub HTTP
 * server, then check their lists, the stored history and the activities their rows open. Before
 * each test the server starts, and the app is pointed at it through a system property. A start-up
 * request supplies the token and candidate id, which are saved as the local user, and Home's
 * start-up runs so the search choices exist. Network replies arrive off the main thread, so tests
 * poll with waitUntil, idling the main looper until the list shows the expected rows.
 */
package app.candidate.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.search.MainSearchActivityV2;

/**
 * The search fragments that no screen of the tree hosts (SearchFragment3, SearchFragment2,
 * CompanySearchFragment), each in the app's search activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainSearchActivityV2 host;

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub server take any free port; baseUrl reports which one it took.
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        JSONObject start = new JSONObject(new CandidateApiClient(app).postRequest("api/config/get-start", new ArrayList<>()));
        EventTracker.saveHopeToken(app, start.getString("hope_token"));
        User user = new User();
        user.setCandidate_id(start.getJSONObject("data").getString("candidate_id"));
        user.saveToLocal(app);
        // the search choices (searchOption.dat), as Home's start-up syncs keep them
        HomeActivityTest.openHome(app);
        // setup() drives the activity through create, start and resume, so it is ready to host
        // fragments.
        host = Robolectric.buildActivity(MainSearchActivityV2.class, new Intent(app, MainSearchActivityV2.class)).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so a later test does not reach a stopped server.
        System.clearProperty("hope.server.url");
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow attaches the fragment at once, and idling the looper then runs the work its
        // views posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void waitUntil(BooleanSupplier condition) {
        // A 15-second limit; each pass idles the main looper so posted results and layout can run.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchFragment3FindsByKeywordPlaceAndSalaryAndKeepsTheKeyword() {
        SearchFragment3 search = show(new SearchFragment3());
        ((EditText) search.getView().findViewById(R.id.keywordInput)).setText("sales");
        ((EditText) search.getView().findViewById(R.id.placeInput)).setText("Ho Chi Minh");
        ((Spinner) search.getView().findViewById(R.id.salarySpiner)).setSelection(2); // 5 - 10 million
        // Lets the spinner's selection be delivered before the search reads it.
        shadowOf(Looper.getMainLooper()).idle();
        search.searchButton.performClick();
        RecyclerView list = search.getView().findViewById(R.id.list);
        // the header and Telesales; Sales executive is not in Ho Chi Minh
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jobHeaderText);
        // The header shows the number of jobs found, here one.
        assertTrue(header.getText().toString().contains("1"));
        Set<String> history = host.getSharedPreferences("SEARCH_HISTORY", Context.MODE_PRIVATE).getStringSet("search_list", null);
        // The search keeps its keyword in the SEARCH_HISTORY preferences.
        assertTrue(history.contains("sales"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row's job id travels to the detail screen as the job_id extra.
        assertEquals("210", detail.getStringExtra("job_id"));
    }

    @Test
    public void searchFragment3KeepsAtMostFiveKeywords() {
        SearchFragment3 search = show(new SearchFragment3());
        EditText keyword = search.getView().findViewById(R.id.keywordInput);
        // Six different keywords, one more than the history keeps.
        for (String k : new String[]{"sales", "barista", "cashier", "waiter", "accountant", "writer"}) {
            keyword.setText(k);
            search.searchButton.performClick();
        }
        Set<String> history = host.getSharedPreferences("SEARCH_HISTORY", Context.MODE_PRIVATE).getStringSet("search_list", null);
        assertEquals(5, history.size());
        // The latest keyword is among the five kept.
        assertTrue(history.contains("writer"));
    }

    @Test
    public void companySearchListsTheMatchingEmployersAsOneTypes() {
        CompanySearchFragment search = show(new CompanySearchFragment());
        ((EditText) search.getView().findViewById(R.id.search_input)).setText("coffee");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150)); // the typing pause
        RecyclerView list = search.getView().findViewById(R.id.company_list);
        // Exactly one employer matches the keyword.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Lotus Coffee", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent company = shadowOf(host).getNextStartedActivity();
        assertEquals(CompanyDetailV3Activity.class.getName(), company.getComponent().getClassName());
        // The row opens the company detail with its employer id as the employer_id extra.
        assertEquals("102", company.getStringExtra("employer_id"));
    }

    @Test
    public void searchFragment2ListsTheServersWidgets() {
        SearchFragment2 widgets = show(new SearchFragment2());
        RecyclerView list = widgets.getView().findViewById(R.id.rcvWidget);
        // The stub server returns five widgets; the first row shows the first widget's title.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("IT - Software", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtWidget)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The widget's link reaches WebActivity as the url extra.
        assertEquals("https://careers.example/viec-lam/category-1", web.getStringExtra("url"));
    }
}
