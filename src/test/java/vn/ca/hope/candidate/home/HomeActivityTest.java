/*
 * Tests HomeActivity against a stub server that is started fresh for each test. A candidate is
 * signed in the way the e-mail sign-in stores one, and the home tips are marked as seen. The
 * static helpers signIn, profile and waitUntil are also used by HomeEntriesTest, and waitUntil
 * polls a condition while draining the main looper. Each test builds Home from an intent with an
 * extra or a data URI. It then checks the tab shown, the next started activity, or what the stub
 * server recorded.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.home.activities.HomeTipActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.SearchOption;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.search.MainSearchActivityV2;

/** HomeActivity, opened as the start-up and the other screens open it, for a signed-in candidate. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        // A fixed push token is supplied through a system property, and the first test expects
        // this exact value both on the activity and in the stored profile.
        System.setProperty("firebase.messaging.token", "fcm-token-1");
        // signIn calls the stub server, so it has to run after the server URL property is set.
        signIn(app);
        // With HOME_TIP_SHOWED true, Home does not start the tips screen, which would otherwise be
        // the next started activity that tests such as aJobIdOpensThatJob read; the tips test
        // clears this flag.
        app.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().putBoolean("HOME_TIP_SHOWED", true).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
        System.clearProperty("firebase.messaging.token");
    }

    /** As the e-mail sign-in stores a signed-in candidate: the user, its id and the session token. */
    public static void signIn(Context context) throws Exception {
        // User.getInstance caches the user for the process: drop what an earlier test left there
        java.lang.reflect.Field cached = User.class.getDeclaredField("localUser");
        // localUser is private, so reflection makes it writable, and setting the static field to
        // null needs no instance.
        cached.setAccessible(true);
        cached.set(null, null);
        // The login response carries the user under data and a separate hope_token string, and
        // both are read below.
        JSONObject response = new JSONObject(new CandidateApiClient(context).loginWithEmail("demo@example.com", "secret123"));
        User user = User.getFromJson(response.getJSONObject("data"));
        user.saveToLocal(context);
        // The candidate id and the session token are kept through EventTracker, beside the saved
        // user.
        EventTracker.saveCandidateId(context, user.getCandidate_id());
        EventTracker.saveHopeToken(context, response.getString("hope_token"));
    }

    /** Opens Home as the start-up does and waits until its start-up syncs have kept the search choices. */
    public static HomeActivity openHome(Context context) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        // waitUntil blocks until SearchOption.getFromLocal returns a non-null value.
        waitUntil(() -> SearchOption.getFromLocal(context) != null);
        return home;
    }

    public static JSONObject profile(Context context) throws Exception {
        return new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data");
    }

    static void waitUntil(BooleanSupplier condition) {
        // The deadline is 15000 ms of wall time, so a condition that never holds throws an
        // AssertionError after about 15 s instead of hanging the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs everything queued on the main looper, so results posted by background
            // work reach the UI before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 20 ms sleep gives other threads, such as calls to the stub server, time to
                // progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // A last idle after the condition holds runs any work still queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every tracking event the stub server received for one whose action_type equals action;
     * an empty list gives false.
     */
    private boolean pinged(String action) {
        for (Map<String, Object> event : server.tracking()) {
            if (action.equals(event.get("action_type"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean shown(HomeActivity activity, int tab) {
        // Home's tab fragments are tagged "tab" plus the index, so tab 3 is "tab3", and a tab
        // counts as shown only when its fragment exists and is visible.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        return f != null && f.isVisible();
    }

    @Test
    public void startSyncsTheReferenceDataPingsAndSendsThePushToken() throws Exception {
        // jobStat is static and outlives earlier tests, so it is cleared first; otherwise the wait
        // below could pass on a value left from before.
        HomeActivity.jobStat = null;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();

        // One wait covers three results of the start-up: the view_home ping, the job statistics
        // and the stored place list.
        waitUntil(() -> pinged("view_home") && HomeActivity.jobStat != null && ListPlace.getLocalListPlace(app) != null);
        assertEquals("fcm-token-1", activity.pushToken);
        // The push token reaches the stored profile later, so the profile is read again until it
        // matches, and a failed read counts as not yet.
        waitUntil(() -> {
            try {
                return "fcm-token-1".equals(profile(app).optString("push_token"));
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(shown(activity, 0));
    }

    @Test
    public void goToInboxOpensTheInboxTabAndSearchItsOwnScreen() {
        Intent intent = new Intent(app, HomeActivity.class).putExtra("go_to_inbox", true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        assertTrue(shown(activity, 3));
        assertFalse(shown(activity, 0));

        // The search tab starts MainSearchActivityV2 instead of switching tabs, which is why tab 3
        // is still shown afterwards.
        activity.findViewById(R.id.tab_search).performClick();
        assertEquals(MainSearchActivityV2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity, 3));
    }

    @Test
    public void aRecreatedHomeShowsOnlyTheTabItShowed() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.tab_inbox).performClick();
        // recreate() rebuilds the activity, and only the inbox tab chosen before may be visible
        // afterwards, not tab 0 as well.
        HomeActivity activity = home.recreate().get();

        assertTrue(shown(activity, 3));
        assertFalse(shown(activity, 0));
    }

    @Test
    public void aJobIdOpensThatJob() {
        Intent intent = new Intent(app, HomeActivity.class).putExtra("job_id", "203");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // With a job_id extra, Home starts JobDetailActivity at once and passes the same id on.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("203", next.getStringExtra("job_id"));
    }

    @Test
    public void anAppLinkIsOpenedInsideTheApp() throws Exception {
        Intent intent = new Intent(app, HomeActivity.class).setData(Uri.parse("hope://job/201"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // An app-scheme link is sent on as an ACTION_VIEW intent limited to the app's own package.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("hope://job/201", next.getDataString());
        assertEquals(app.getPackageName(), next.getPackage());
    }

    @Test
    public void aNotificationWebAddressOpensInTheAppsWebPage() {
        Intent intent = new Intent(app, HomeActivity.class).setData(Uri.parse("https://careers.example/blog/post-1"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // An https address is opened in WebActivity, with the address in the url extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://careers.example/blog/post-1", next.getStringExtra("url"));
    }

    @Test
    public void theFirstStartShowsTheTipsUntilTheyHaveBeenGoneThrough() {
        // Clearing the HINT preferences undoes the HOME_TIP_SHOWED flag set in startServer, so
        // this start counts as the first one.
        app.getSharedPreferences("HINT", Context.MODE_PRIVATE).edit().clear().commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        Intent tips = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeTipActivity.class.getName(), tips.getComponent().getClassName());

        HomeTipActivity activity = Robolectric.buildActivity(HomeTipActivity.class, tips).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Turning to the second of the two pages and back again must finish the tips screen and
        // store HOME_TIP_SHOWED as true.
        pager.setCurrentItem(1);
        assertFalse(activity.isFinishing());
        pager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
        assertTrue(app.getSharedPreferences("HINT", Context.MODE_PRIVATE).getBoolean("HOME_TIP_SHOWED", false));
    }

    @Test
    public void theFacebookLoginResultLinksTheAccount() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();

        Intent result = new Intent().putExtra("user_id", "fb-42").putExtra("access_token", "fb-token").putExtra("name", "Demo");
        // The login result is delivered straight to onActivityResult with request code 64206 and
        // the account fields as extras.
        activity.onActivityResult(64206, Activity.RESULT_OK, result);

        // Linking happens on the server, so check-fb-login is polled until is_login_fb is 1, and a
        // failed call counts as not yet.
        waitUntil(() -> {
            try {
                return new JSONObject(new CandidateApiClient(app).postRequest("api/candidate-ref/check-fb-login", new ArrayList<>()))
                        .getJSONObject("data").getInt("is_login_fb") == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
