/*
 * Checks HomeActivity's more tab against a menu the set-up fetches from a StubServer. The set-up
 * saves that menu locally, the way the launcher caches it, before any activity is built. The tab
 * lists three groups, each with its own inner RecyclerView: a grid, a blog list and a plain list.
 * A group entry with children starts MoreActivity with them. A leaf starts WebActivity with its
 * URL.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.activities.MoreActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.ListMenuObj;
import vn.ca.hope.candidate.objects.MenuItem;

/** HomeActivity's "more" tab, from the menu the start-up cached from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = MyJobsSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        MyJobsSupport.signIn();
        // commit() stores the tip flag synchronously, before the test builds HomeActivity.
        context.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).commit();
        // as the launcher's menu load caches it (MainViewModel)
        JSONObject menu = new JSONObject(new CandidateApiClient(context).getMenuConfig());
        // The menu has to be saved before HomeActivity is built in the test, since the tab lists
        // the saved copy.
        ListMenuObj.getFromJson(menu.getJSONArray("data")).saveToLocal(context);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /**
     * Scrolls the group list to one group and idles the main looper so that group's holder is
     * bound, then returns that group's inner list by its id.
     */
    private static RecyclerView inner(RecyclerView groups, int group, int id) {
        groups.scrollToPosition(group);
        shadowOf(Looper.getMainLooper()).idle();
        return groups.findViewHolderForAdapterPosition(group).itemView.findViewById(id);
    }

    /**
     * Does not wait: the row must already be bound, or findViewHolderForAdapterPosition gives null
     * and this throws.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theMoreTabListsTheCachedMenuAndOpensItsEntries() {
        Context context = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().visible().get();
        home.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView groups = home.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.recycler_view);
        // Position 0 holds a grid, 1 a blog list and 2 a plain list, each under a different inner
        // view id.
        assertEquals(3, groups.getAdapter().getItemCount());
        RecyclerView grid = inner(groups, 0, R.id.recycler_view_grid);
        RecyclerView blog = inner(groups, 1, R.id.recycler_view_blog);
        RecyclerView list = inner(groups, 2, R.id.recycler_view_inside);
        assertEquals("Job tips", ((TextView) row(grid, 0).findViewById(R.id.titleText)).getText().toString());
        assertEquals("Writing a CV", ((TextView) row(blog, 0).findViewById(R.id.menu_child_title)).getText().toString());

        // a group item with children opens MoreActivity with them
        row(list, 0).findViewById(R.id.clickArea).performClick();
        // This call consumes the first started intent, so the next one returns only what the leaf
        // click starts.
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Settings", more.getStringExtra("title"));
        // The Settings group's ten children go over as one Serializable extra; the cast to
        // List<MenuItem> is unchecked.
        assertEquals(10, ((List<MenuItem>) more.getSerializableExtra("object_menu")).size());

        // a leaf opens its screen through MenuNavigator
        row(grid, 0).findViewById(R.id.clickArea).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The leaf's URL reaches WebActivity as its "url" extra.
        assertEquals("http://careers.example/site/help-app", web.getStringExtra("url"));
    }
}
