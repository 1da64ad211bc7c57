/*
 * Checks under Robolectric that a signed-in HomeActivity fills its browse list from a StubServer,
 * and that each row's "more" control starts its own screen. It also checks that AllJobActivity
 * grows its list a page at a time. Each test gets a new server, whose base URL goes into the
 * hope.server.url system property before the sign-in. The tear-down stops that server and clears
 * the property again.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.home.HomeActivityTest.signIn;
import static vn.ca.hope.candidate.home.HomeActivityTest.waitUntil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.activities.AllJobActivity;
import vn.ca.hope.candidate.home.activities.BrowseJobActivity;

/** The home feed: its rows from stubs/server, a carousel's and a list's "see all". */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // Set before signIn and before any activity is built, so every later step sees this
        // server's base URL.
        System.setProperty("hope.server.url", server.baseUrl());
        signIn(app);
        // commit() writes synchronously, so the tip flag is stored before the test builds
        // HomeActivity.
        app.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the base URL of a stopped server does not linger for other test classes in
        // the same JVM.
        System.clearProperty("hope.server.url");
    }

    /**
     * findViewHolderForAdapterPosition gives null until the list has laid out and bound that
     * position, so the lookup is only repeated once waitUntil has seen it non-null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aSignedInStartShowsTheFeedRowsAndTheirSeeAllScreens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.browse_list);

        // Position 0 must be the carousel holder, titled "Jobs for you"; position 1 a list row.
        RecyclerView.ViewHolder carousel = row(list, 0);
        assertTrue(carousel instanceof BaseViewHolder.SuggestJobHolder);
        assertEquals("Jobs for you", ((TextView) carousel.itemView.findViewById(R.id.pager_title)).getText().toString());
        RecyclerView.ViewHolder newest = row(list, 1);
        assertTrue(newest instanceof BaseViewHolder.NormalJobHolder);
        assertEquals("Newest jobs", ((TextView) newest.itemView.findViewById(R.id.browse_row_title)).getText().toString());
        RecyclerView cards = newest.itemView.findViewById(R.id.browse_row_list);
        // The row's inner list fills separately; its adapter must exist and hold at least one card
        // before the row's "more" is tapped.
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);

        carousel.itemView.findViewById(R.id.pager_more).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent started by the second click.
        assertEquals(BrowseJobActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        newest.itemView.findViewById(R.id.browse_row_more).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllJobActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("newest", all.getStringExtra("list_code"));
    }

    @Test
    public void seeAllListsTheRowsJobsPageByPage() {
        // Built like the intent the list row's "more" click starts, plus "list_name", which the
        // screen shows as its heading.
        Intent intent = new Intent(app, AllJobActivity.class).putExtra("list_code", "newest").putExtra("list_name", "Newest jobs");
        AllJobActivity activity = Robolectric.buildActivity(AllJobActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);

        // The first page gives 10 rows; after onLoadMore the count reaches 12, so the next page
        // was appended to the first ten rather than replacing them.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("Newest jobs", ((TextView) activity.findViewById(R.id.tvListName)).getText().toString());
        activity.onLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
