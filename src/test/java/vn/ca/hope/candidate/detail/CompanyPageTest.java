/*
 * Opens the employer page by class name, with the extras the job page uses, against a stub server
 * created for each test. Before every test the candidate signs in. The first test pages through
 * the three tabs: info, the employer's two jobs, and a picture library whose second picture opens
 * a gallery at index 1. It then follows the employer and checks the server's follow list. The
 * second test taps the HR rows: the first opens the person's picture in ImageActivity and the
 * second opens a YouTube video. The last test recreates the screen and expects the info tab to
 * show the description again.
 */
package vn.ca.hope.candidate.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.detail.DetailTestSupport.ask;
import static vn.ca.hope.candidate.detail.DetailTestSupport.open;
import static vn.ca.hope.candidate.detail.DetailTestSupport.signIn;
import static vn.ca.hope.candidate.detail.DetailTestSupport.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.detail.activities.ImageActivity;
import vn.ca.hope.candidate.detail.activities.YoutubeActivity;
import vn.ca.hope.candidate.home.HomeEntriesTest;

/** The employer's page (info, jobs, pictures), opened as the job page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyPageTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // Signing in after the property is set sends the login to this test's stub.
        signIn(app, "demo@example.com", "secret123");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    @Test
    public void threeTabsShowTheEmployerAndFollowReachesTheServer() throws Exception {
        AppCompatActivity page = (AppCompatActivity) open(app, "vn.ca.hope.candidate.detail.CompanyDetailV3Activity",
                new Intent().putExtra("employer_id", "101").putExtra("job_id", "201"));
        ViewPager tabs = page.findViewById(R.id.view_pager);
        // The adapter alone is not enough; the wait also covers the first tab's content loading.
        waitUntil(() -> tabs.getAdapter() != null && page.findViewById(R.id.company_description_text_view) != null);
        assertEquals("Saigon Tech", page.getSupportActionBar().getTitle().toString());
        assertEquals("We build mobile and web products.", ((TextView) page.findViewById(R.id.company_description_text_view)).getText().toString());

        tabs.setCurrentItem(1);
        waitUntil(() -> page.findViewById(R.id.list) != null);
        RecyclerView jobs = page.findViewById(R.id.list);
        // The stub seeds two jobs for employer 101.
        assertEquals(2, jobs.getAdapter().getItemCount());

        tabs.setCurrentItem(2);
        // Waiting for the third library image makes sure the whole grid is built before the second
        // one is tapped.
        waitUntil(() -> page.findViewById(R.id.img_library_3) != null);
        page.findViewById(R.id.img_library_2).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals("vn.ca.hope.candidate.detail.activities.PicturesLibraryActivity", gallery.getComponent().getClassName());
        // The gallery's index is zero-based, so the second picture is item 1.
        assertEquals(1, gallery.getIntExtra("item", -1));
        assertTrue(gallery.getStringExtra("data").contains("youtube.com/watch?v=sgt101tour"));

        page.findViewById(R.id.btnFollow).performClick();
        waitUntil(() -> page.findViewById(R.id.btnUnfollow).getVisibility() == View.VISIBLE);
        // The employer id appears as the quoted string "101" in the server's follow list.
        assertTrue(ask(app, "api/candidate-ref/list-employer-follow-basic").getJSONArray("data").toString().contains("\"101\""));
    }

    @Test
    public void hrRowsOpenThePersonsPictureAndVideo() {
        AppCompatActivity page = (AppCompatActivity) open(app, "vn.ca.hope.candidate.detail.CompanyDetailV3Activity",
                new Intent().putExtra("employer_id", "101"));
        ViewPager tabs = page.findViewById(R.id.view_pager);
        waitUntil(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(2);
        waitUntil(() -> page.findViewById(R.id.img_library_1) != null);
        RecyclerView people = page.findViewById(R.id.hr_list);
        // Waiting for position 1 makes sure both HR rows are bound before either is read.
        waitUntil(() -> people.findViewHolderForAdapterPosition(1) != null);
        View first = people.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pham Thu Ha", ((TextView) first.findViewById(R.id.txtHrName)).getText().toString());
        assertTrue(first.isShown() && first.isEnabled());
        first.performClick();
        Intent picture = shadowOf(page).getNextStartedActivity();
        // The captured intent is replayed into a real ImageActivity to check that the photo loads
        // and shows.
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, picture).setup().get();
        ImageView photo = viewer.findViewById(R.id.image_view);
        waitUntil(() -> photo.getDrawable() != null);
        assertTrue(photo.isShown());
        HomeEntriesTest.tapUpArrow(viewer);
        // The up arrow finishes the viewer rather than opening another screen.
        assertTrue(viewer.isFinishing());

        View second = people.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(second.findViewById(R.id.imgHrVideo).isShown());
        second.performClick();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=sgt101lead", video.getStringExtra("data"));
    }

    @Test
    public void theFirstTabShowsTheEmployerAgainAfterTheScreenIsRecreated() {
        ActivityController<CompanyDetailV3Activity> screen = Robolectric.buildActivity(CompanyDetailV3Activity.class,
                new Intent(app, CompanyDetailV3Activity.class).putExtra("employer_id", "101")).setup();
        waitUntil(() -> screen.get().findViewById(R.id.company_description_text_view) != null);

        // recreate() destroys and rebuilds the activity, so screen.get() returns the new instance
        // and every view must be looked up again.
        screen.recreate();
        waitUntil(() -> screen.get().findViewById(R.id.company_description_text_view) != null);
        TextView description = screen.get().findViewById(R.id.company_description_text_view);
        assertEquals("We build mobile and web products.", description.getText().toString());
    }
}
