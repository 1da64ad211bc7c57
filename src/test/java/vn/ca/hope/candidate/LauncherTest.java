/*
 * Checks which screen the launcher MainActivityV2 opens for each kind of stored state. Each test
 * gets its own StubServer, published through hope.server.url. A test first prepares state: a token
 * from a real email login, a signed-in user, a preference flag, or notification extras on the
 * intent. launch() then builds the launcher and returns the first activity it starts. Assertions
 * afterwards read back the preferences, the session token and the local caches the launcher wrote,
 * or query the server.
 */
package vn.ca.hope.candidate;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.HomeActivityTest;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.loginemailv2.LoginEmailV2Activity;
import vn.ca.hope.candidate.objects.ListSlideObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher MainActivityV2: where each kind of start lands, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    /**
     * Keeps idling the main looper until the launcher starts an activity, for up to 15 s of wall
     * time, then fails with a message if it started nothing; only the first intent found is
     * returned.
     */
    private Intent launch(Intent intent) {
        MainActivityV2 launcher = Robolectric.buildActivity(MainActivityV2.class, intent).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull("the launcher opened nothing", next);
        return next;
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void theFirstRunCachesTheStartConfigAndSendsAGuestToOnboarding() {
        // Nothing is stored yet, so this is the first-run path.
        Intent next = launch(launcherIntent());

        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // The defaults are opposite to the expected values (true for isFirstTime, false for
        // nonSignin), so each assertion passes only if the launcher wrote the flag.
        assertFalse(app.getSharedPreferences("CONFIG", 0).getBoolean("isFirstTime", true));
        assertTrue(app.getSharedPreferences("CONFIG", 0).getBoolean("nonSignin", false));
        assertFalse(EventTracker.getHopeToken(app).isEmpty());
        assertEquals("0", User.getLocalUser(app).getSigned_in());
        assertNotNull(ListSlideObj.getLocalSlide(app));
    }

    @Test
    public void aDeviceWhoseSessionIsSignedInIsAskedToSignIn() throws Exception {
        // Only a hope token from a real login is stored, with no local user, and that combination
        // sends the launcher to LoginActivity.
        JSONObject login = new JSONObject(new CandidateApiClient(app).loginWithEmail("demo@example.com", "secret123"));
        EventTracker.saveHopeToken(app, login.getString("hope_token"));

        Intent next = launch(launcherIntent());

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so false shows the launcher wrote nonSignin as false.
        assertFalse(app.getSharedPreferences("CONFIG", 0).getBoolean("nonSignin", true));
    }

    @Test
    public void aStoredSignedInUserLandsOnHome() throws Exception {
        HomeActivityTest.signIn(app);

        Intent next = launch(launcherIntent());

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWhoseNameIsMissingFinishesTheEmailSignIn() throws Exception {
        HomeActivityTest.signIn(app);
        // The needfn flag in the usrlg preferences, together with a signed-in user, routes to
        // LoginEmailV2Activity.
        app.getSharedPreferences("usrlg", 0).edit().putBoolean("needfn", true).commit();

        Intent next = launch(launcherIntent());

        assertEquals(LoginEmailV2Activity.class.getName(), next.getComponent().getClassName());
        // The default of 0 means the value 2 must have come from the launcher's extra.
        assertEquals(2, next.getIntExtra("item", 0));
    }

    @Test
    public void aNotificationStartMarksItReadAndOpensItsPage() throws Exception {
        HomeActivityTest.signIn(app);
        CandidateApiClient client = new CandidateApiClient(app);
        // The id of the server's first notification is used, so the launcher's mark-read request
        // names a notification that exists.
        String id = new JSONObject(client.getNotifications(0)).getJSONArray("data").getJSONObject(0).getString("id");

        Intent next = launch(launcherIntent().putExtra("url", "https://example.com/news").putExtra("id", id));

        // Home, with the page opened over it
        Intent other = shadowOf(app).getNextStartedActivity();
        // The two intents may come in either order, so the test picks as the page whichever one is
        // not HomeActivity and checks the other one is Home.
        Intent page = next.getComponent().getClassName().equals(HomeActivity.class.getName()) ? other : next;
        assertEquals(HomeActivity.class.getName(), (page == next ? other : next).getComponent().getClassName());
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/news", page.getStringExtra("url"));
        // Marking the notification read finishes after the launcher has already opened its
        // screens, so the test re-reads the first notification every 50 ms for up to 15 s and
        // returns as soon as viewed is "1".
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            JSONObject n = new JSONObject(client.getNotifications(0)).getJSONArray("data").getJSONObject(0);
            if (n.getString("viewed").equals("1")) return;
        }
        throw new AssertionError("the notification was not marked read");
    }
}
