/*
 * Tests for the job detail activity, opened by class name through DetailTestSupport.open, with a
 * fresh stub server and the demo account signed in during setup. jobPage is the shared entry
 * point, which the apply and share tests also import. It waits until the company name view exists
 * and the action bar has a title, and treats that as the job having loaded. The tests open the
 * page by job_id extra and by a VIEW link, open it for an unknown id, and check that a save, a
 * follow and a comment are still shown on a second page instance.
 */
package vn.ca.hope.candidate.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.detail.DetailTestSupport.ask;
import static vn.ca.hope.candidate.detail.DetailTestSupport.jobsMarked;
import static vn.ca.hope.candidate.detail.DetailTestSupport.open;
import static vn.ca.hope.candidate.detail.DetailTestSupport.signIn;
import static vn.ca.hope.candidate.detail.DetailTestSupport.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;

/** The job page, opened as the app opens it: by job id, by a web link, and for an unknown job. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {
    /**
     * The page is named by string and opened through open, so these tests hold no compile-time
     * reference to the activity class.
     */
    static final String JOB_PAGE = "vn.ca.hope.candidate.detail.JobDetailActivity";
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        signIn(app, "demo@example.com", "secret123");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /** The job page once the server's job is on it. */
    static AppCompatActivity jobPage(Application app, Intent intent) {
        AppCompatActivity page = (AppCompatActivity) open(app, JOB_PAGE, intent);
        // A missing action bar title keeps the wait going, so a page that never loads its job ends
        // in waitUntil's timeout, not in a false pass.
        waitUntil(() -> page.findViewById(R.id.txtCompanyName) != null && page.getSupportActionBar().getTitle().length() > 0);
        return page;
    }

    static String text(Activity page, int id) {
        // Casts to TextView, so it throws for an id that is missing or is not a text view.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void byIdAndByWebLinkShowTheServersJob() {
        AppCompatActivity byId = jobPage(app, new Intent().putExtra("job_id", "201"));
        assertEquals("Android developer", byId.getSupportActionBar().getTitle().toString());
        assertEquals("Saigon Tech", text(byId, R.id.txtCompanyName));
        RecyclerView similar = byId.findViewById(R.id.recyclerviewCategory);
        waitUntil(() -> similar.getAdapter().getItemCount() > 0);

        // The link carries no job_id extra. The page has to find job 202 in the path, with a
        // tracking query string after it.
        AppCompatActivity byLink = jobPage(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://careers.example/viec-lam/backend-developer-java-202.html?utm_source=mail")));
        assertEquals("Backend developer (Java)", byLink.getSupportActionBar().getTitle().toString());
        assertEquals("Saigon Tech", text(byLink, R.id.txtCompanyName));
    }

    @Test
    public void aJobTheServerDoesNotKnowClosesThePage() {
        // This test uses open rather than jobPage, because jobPage would wait for a company name
        // that never arrives for job 999.
        Activity page = open(app, JOB_PAGE, new Intent().putExtra("job_id", "999"));
        waitUntil(page::isFinishing);
        assertTrue(page.findViewById(R.id.txtCompanyName) == null);
    }

    @Test
    public void saveFollowAndCommentShowOnReload() throws Exception {
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "204"));
        page.findViewById(R.id.buttonLove).performClick();
        // Loving the job shows buttonUnlove, and the test treats that as the server having
        // accepted the save. Following shows btnUnfollow in the same way.
        waitUntil(() -> page.findViewById(R.id.buttonUnlove).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btnFollow).performClick();
        waitUntil(() -> page.findViewById(R.id.btnUnfollow).getVisibility() == View.VISIBLE);
        ((TextView) page.findViewById(R.id.inputComment)).setText("Is the shift flexible?");
        page.findViewById(R.id.buttonSendComment).performClick();
        // The input being cleared is taken as the sign that the comment was sent.
        waitUntil(() -> text(page, R.id.inputComment).isEmpty());

        AppCompatActivity reloaded = jobPage(app, new Intent().putExtra("job_id", "204"));
        RecyclerView comments = reloaded.findViewById(R.id.listComments);
        waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand so that it has a size and binds row 0 before
        // findViewHolderForAdapterPosition is used.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        waitUntil(() -> comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Is the shift flexible?", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cmt_content)).getText().toString());
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.buttonUnlove).getVisibility());
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.btnUnfollow).getVisibility());
        assertTrue(jobsMarked(app, "love").contains("204"));
        // The follow is also checked on the server, where employer 102 appears as a quoted JSON
        // string.
        assertTrue(ask(app, "api/candidate-ref/list-employer-follow-basic").getJSONArray("data").toString().contains("\"102\""));

        reloaded.findViewById(R.id.buttonChat).performClick();
        // Chat is a plain start, not a start for result, so the ordinary peek and get calls are
        // used.
        waitUntil(() -> shadowOf(reloaded).peekNextStartedActivity() != null);
        Intent chat = shadowOf(reloaded).getNextStartedActivity();
        assertEquals("vn.ca.hope.candidate.chat.ChatActivity", chat.getComponent().getClassName());
        assertFalse(chat.getStringExtra("room").isEmpty());
    }
}
