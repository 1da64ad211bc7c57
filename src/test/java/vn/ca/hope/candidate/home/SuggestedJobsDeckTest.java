/*
 * Robolectric tests that open BrowseJobActivity against a StubServer whose address reaches the app
 * through the hope.server.url system property, then drive the ViewPager of job cards and check
 * what the server recorded. Each test gets its own server and a signed-in candidate from the
 * @Before step. The @After step stops the server and clears the property. The listed helper reads
 * the server's per-action job list back through CandidateApiClient, and the tests wait on it with
 * waitUntil because the app's requests complete asynchronously.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.home.HomeActivityTest.signIn;
import static vn.ca.hope.candidate.home.HomeActivityTest.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.candidate.fragments.SuggestJobFragment;
import app.jobs.list.SuggestJobPagerAdapter;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.activities.BrowseJobActivity;

/** The suggested-jobs deck, opened as the feed's "see all" opens it. */
@RunWith(RobolectricTestRunner.class)
public class SuggestedJobsDeckTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // The property points the app at this run's server; it is set before signIn so the session
        // and the later reads use the same server.
        System.setProperty("hope.server.url", server.baseUrl());
        signIn(app);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test class from inheriting the address of a server
        // that is now stopped.
        System.clearProperty("hope.server.url");
    }

    /** Whether the server lists the job under the signed-in candidate's action (love, ignore, ...). */
    static boolean listed(String action, String jobId) {
        // Any failure, such as a failed request, a missing data key or bad JSON, falls through to
        // false, so a waitUntil polling this helper keeps polling instead of throwing.
        try {
            // Only the one response for this action is scanned; a job it leaves out counts as not
            // listed.
            JSONArray jobs = new JSONObject(new CandidateApiClient(RuntimeEnvironment.getApplication()).listJobsByAction(action, 0)).getJSONArray("data");
            for (int i = 0; i < jobs.length(); i++) {
                if (jobId.equals(jobs.getJSONObject(i).getString("job_id"))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Test
    public void savingACardAndSwipingPastItAreStoredByTheServer() {
        BrowseJobActivity activity = Robolectric.buildActivity(BrowseJobActivity.class, new Intent(app, BrowseJobActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.job_pager);
        // At least two cards are needed, since the test loves the second card and swipes past the
        // first.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        SuggestJobPagerAdapter cards = (SuggestJobPagerAdapter) pager.getAdapter();
        String first = cards.getItem(0).getJob().getJob_id();
        String second = cards.getItem(1).getJob().getJob_id();

        // Card 1 has a view only after the pager has built its page, so the test waits for it
        // before clicking inside it.
        waitUntil(() -> cards.getItem(1).getView() != null);
        cards.getItem(1).getView().findViewById(R.id.btn_love).performClick();
        // Loving card 1 while card 0 is still shown must put the second job in the love list.
        waitUntil(() -> listed("love", second));

        // Moving from card 0 to card 1 passes the first job, which must then appear in the ignore
        // list.
        pager.setCurrentItem(1);
        waitUntil(() -> listed("ignore", first));
        // The loved card is the one now shown, so landing on it must not also list it as ignored.
        assertEquals(false, listed("ignore", second));
    }

    @Test
    public void swipingToTheLastCardShowsNoCardTwice() {
        BrowseJobActivity activity = Robolectric.buildActivity(BrowseJobActivity.class, new Intent(app, BrowseJobActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.job_pager);
        SuggestJobFragment deck = (SuggestJobFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // deck.loading must be false so the first page has fully arrived and the card count is
        // stable before swiping.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1 && !deck.loading);
        SuggestJobPagerAdapter cards = (SuggestJobPagerAdapter) pager.getAdapter();

        // near the end the deck asks for the next page, until the server has sent the last one
        for (int swipe = 0; swipe < 3; swipe++) {
            // Each pass jumps to the current last card, idles the looper and waits for any page
            // load to end, so the next pass sees the grown count.
            pager.setCurrentItem(cards.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            waitUntil(() -> !deck.loading);
        }
        // Every job id must appear once across all loaded cards; a page appended twice or
        // overlapping an earlier one makes add return false and fails the assertion.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < cards.getCount(); i++) {
            assertTrue(shown.add(cards.getItem(i).getJob().getJob_id()));
        }
    }

    @Test
    public void theCardShowsItsJobAgainAfterTheScreenIsRecreated() {
        // The controller is kept, not just the activity, because recreate() is called on it later.
        ActivityController<BrowseJobActivity> screen = Robolectric.buildActivity(BrowseJobActivity.class, new Intent(app, BrowseJobActivity.class)).setup();
        ViewPager pager = screen.get().findViewById(R.id.job_pager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && ((SuggestJobPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        String employer = ((TextView) ((SuggestJobPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.employer_name)).getText().toString();
        // A non-empty employer name shows card 0 was filled from its job before the comparison
        // after recreation.
        assertTrue(employer.length() > 0);

        // recreate() destroys the activity and builds a new one from its saved state, so the old
        // pager and its card views no longer belong to the screen.
        screen.recreate();
        // The pager must be looked up again from the new activity; the earlier reference is from
        // the destroyed one.
        ViewPager again = screen.get().findViewById(R.id.job_pager);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0 && ((SuggestJobPagerAdapter) again.getAdapter()).getItem(0).getView() != null);
        // The rebuilt card 0 must show the same employer as before recreation.
        assertEquals(employer, ((TextView) ((SuggestJobPagerAdapter) again.getAdapter()).getItem(0).getView().findViewById(R.id.employer_name)).getText().toString());
    }
}
