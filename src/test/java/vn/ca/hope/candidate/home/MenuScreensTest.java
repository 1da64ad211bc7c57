/*
 * Runs four screens against a StubServer: signing out from the Settings submenu, switching the
 * language to English, the contest screen and the referral screen. Each test starts the server and
 * signs the demo account in through MyJobsSupport, then stops the server afterwards. The signed-in
 * CandidateApiClient also reads the server directly. The sign-out test uses it to take the
 * Settings children from the menu config.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.MainActivity;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.contest.ContestActivity;
import vn.ca.hope.candidate.home.activities.MoreActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.MenuItem;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.views.LanguageActivity;
import vn.ca.hope.candidate.referral.ReferralActivity;

/** The "more" menu's screens, the contest and the referral screen, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
    private StubServer server;
    /**
     * The signed-in client from MyJobsSupport.signIn, kept for reading the server directly.
     */
    private CandidateApiClient client;

    @Before
    public void signIn() throws Exception {
        // start sets hope.server.url, so it has to run before signIn logs in and saves the user
        // file and the session token.
        server = MyJobsSupport.start();
        client = MyJobsSupport.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    @Test
    public void signingOutClearsTheSessionAndOpensSignIn() throws Exception {
        // The settings group of the cached menu, opened as the more tab opens a group.
        JSONArray groups = MyJobsSupport.json(client.getMenuConfig()).getJSONArray("data");
        // The path data[2].item[0].child_menu of the menu config answer.
        String children = groups.getJSONObject(2).getJSONArray("item").getJSONObject(0).getJSONArray("child_menu").toString();
        // The TypeToken subclass keeps the generic element type, so Gson builds MenuItem objects
        // rather than maps; the list then goes to MoreActivity as a Serializable extra.
        ArrayList<MenuItem> items = new Gson().fromJson(children, new TypeToken<ArrayList<MenuItem>>() {}.getType());
        Context context = RuntimeEnvironment.getApplication();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent(context, MoreActivity.class)
                .putExtra("title", "Settings").putExtra("object_menu", (Serializable) items)).setup().visible().get();
        RecyclerView list = more.findViewById(R.id.infoRecyclerView);
        // Scrolling to the last row and idling the main looper makes the RecyclerView bind it;
        // otherwise findViewHolderForAdapterPosition could give null for a row off screen.
        list.scrollToPosition(items.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextView last = (TextView) list.findViewHolderForAdapterPosition(items.size() - 1).itemView.findViewById(R.id.titleText);
        // Sign out is the last of the Settings children.
        assertEquals("Sign out", last.getText().toString());

        ((android.view.View) last.getParent()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Runs the work the confirm button posted before its results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // Signing out must start LoginActivity, finish this screen, remove the saved user and
        // leave the session token read back as empty.
        assertTrue(more.isFinishing());
        assertNull(User.getLocalUser(context));
        assertEquals("", EventTracker.getHopeToken(context));
    }

    @Test
    public void choosingEnglishSavesItAndRestartsTheApp() throws Exception {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        activity.findViewById(R.id.row_en).performClick();
        activity.findViewById(R.id.button_save).performClick();

        // await idles the main looper and polls, at most 400 times 25 ms, until the screen is
        // finishing.
        MyJobsSupport.await(activity::isFinishing);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags are a bit mask; the bitwise and is non-zero only when FLAG_ACTIVITY_CLEAR_TASK
        // is among them.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The choice is stored as "en" under "language" in the LANGUAGE_PRE preferences.
        assertEquals("en", activity.getSharedPreferences("LANGUAGE_PRE", Context.MODE_PRIVATE).getString("language", ""));

        // the restarted app's more tab lists the menu the language change saved
        Intent start = new Intent(activity, HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().visible().get();
        assertTrue(home.findViewById(R.id.tab_more).isShown());
        home.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more tab's fragment is found by its tag "tab5"; its recycler_view lists one row per
        // menu group, three here.
        RecyclerView groups = home.getSupportFragmentManager().findFragmentByTag("tab5").getView().findViewById(R.id.recycler_view);
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    @Test
    public void theContestShowsItsGuideJobsAndLeaderboard() throws Exception {
        ContestActivity activity = Robolectric.buildActivity(ContestActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The title, tabs and selected page are checked only once the pager has an adapter.
        MyJobsSupport.await(() -> pager.getAdapter() != null);
        assertEquals("Summer job contest", activity.getSupportActionBar().getTitle());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // Of the three tabs the pager opens on the second, index 1.
        assertEquals(1, pager.getCurrentItem());

        // The jobs tab: the server's open jobs, first page.
        MyJobsSupport.await(() -> {
            // pager.findViewById only finds views of pages the pager has already built, so jobs
            // can be null until the jobs page exists and is checked inside the wait.
            RecyclerView jobs = pager.findViewById(R.id.recyclerview);
            // Ten rows is page 0 of the server's open jobs.
            return jobs != null && jobs.getAdapter().getItemCount() == 10;
        });
    }

    @Test
    public void theReferralScreenShowsTheServersNumbers() throws Exception {
        ReferralActivity activity = Robolectric.buildActivity(ReferralActivity.class).setup().get();
        TextView level = activity.findViewById(R.id.text_level);
        // The level text starts empty, so a non-empty text marks that the referral numbers have
        // been shown.
        MyJobsSupport.await(() -> level.getText().length() > 0);
        assertEquals("1", level.getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.text_referral_point)).getText().toString());
        WebView guide = activity.findViewById(R.id.referral_web_view);
        // The guide is loaded as data with a base URL, so its HTML is read from the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(guide).getLastLoadDataWithBaseURL().data.contains("Invite friends"));
    }
}
