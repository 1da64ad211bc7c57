/*
 * Checks several secondary screens, each built the way the app opens it. These are a
 * notification's page and read mark, WebActivity's close link, the news list's paging, feedback
 * sending, the test crash button and the search radius setting. One StubServer serves the whole
 * class: it starts before the first test and stops after the last, so what one test leaves on the
 * server stays for the next. Tests that need a session sign in themselves.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.TestActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.activities.ConfigActivity;
import vn.ca.hope.candidate.home.activities.FeedbackActivity;
import vn.ca.hope.candidate.home.activities.NotificationActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.news.NewsActivity;

/** Notifications, web pages, news, feedback and settings, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MyJobsSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    @Test
    public void aNotificationOpensItsPageAndIsMarkedRead() throws Exception {
        CandidateApiClient client = MyJobsSupport.signIn();
        // The interview set on job 204 gives the newest notification.
        server.employerAction(MyJobsSupport.EMAIL, "204", "interview");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        JSONObject newest = MyJobsSupport.json(client.getNotifications(0)).getJSONArray("data").getJSONObject(0);
        // A status of 0 before the tap and 1 after it is how the read mark shows on the server.
        assertEquals(0, newest.getInt("status"));

        list.getChildAt(0).findViewById(R.id.notification_item).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // The notification's page opens in WebActivity with the job's URL as "url".
        assertEquals("https://candidate.example/job/204", opened.getStringExtra("url"));
        // The read mark reaches the server by a request, so the server is polled until the newest
        // notification's status turns 1.
        MyJobsSupport.await(() -> {
            try {
                return MyJobsSupport.json(client.getNotifications(0)).getJSONArray("data").getJSONObject(0).getInt("status") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void theCloseLinkEndsTheWebPage() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://careers.example/site/help-app")).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://careers.example/site/help-app", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "hope://close-webview");

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNewsListAppendsItsNextPage() throws Exception {
        MyJobsSupport.signIn();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // 12 news on the server: page 1 gives 10; scrolling to the end asks for page 2.
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to index 9, the last of the first ten, is what asks for page 2.
        list.scrollToPosition(9);
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void feedbackNeedsASubjectAndThenReachesTheServer() throws Exception {
        MyJobsSupport.signIn();
        // The controller is kept for its activity; the menu clicks go through the activity's
        // shadow.
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.json_body)).setText("The search is slow");

        shadowOf(activity).clickMenuItem(R.id.feedback);
        // With a body but no subject, the menu action only shows the label_no_feedback_input
        // toast.
        assertEquals(activity.getString(R.string.label_no_feedback_input), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.subject)).setText("Search");
        shadowOf(activity).clickMenuItem(R.id.feedback);
        MyJobsSupport.await(activity::isFinishing);
        // The server records each feedback it receives: one entry, with the subject as title and
        // the body as content.
        assertEquals(1, server.feedback().size());
        assertEquals("Search", server.feedback().get(0).get("title"));
        assertEquals("The search is slow", server.feedback().get(0).get("content"));
    }

    @Test
    public void theTestScreensButtonCrashes() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        try {
            // The crash button is the content view's last child; the click runs synchronously
            // under Robolectric, so its exception reaches this catch.
            content.getChildAt(content.getChildCount() - 1).performClick();
            fail("no crash");
        } catch (RuntimeException expected) {
            // Only a RuntimeException with the message "Test Crash" passes.
            assertEquals("Test Crash", expected.getMessage());
        }
    }

    @Test
    public void theSearchRadiusIsKeptOffsetByFive() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("range", 20).apply();
        ActivityController<ConfigActivity> controller = Robolectric.buildActivity(ConfigActivity.class).setup();
        SeekBar seekBar = controller.get().findViewById(R.id.seekBar);
        // A stored range of 20 shows as progress 15, since the seek bar holds the range minus 5.
        assertEquals(15, seekBar.getProgress());

        seekBar.setProgress(30);
        // Pausing is what stores the setting: progress 30 is saved as 30 + 5 = 35.
        controller.pause();

        assertEquals(35, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("range", 0));
    }
}
