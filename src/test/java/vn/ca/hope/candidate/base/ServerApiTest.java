/*
 * Calls CandidateApiClient against one StubServer shared by every test in the class, with its URL
 * published through hope.server.url in @BeforeClass and cleared in @AfterClass. The tests cover
 * the get-start answer, a registration followed by a failed and then a successful login with the
 * password the server mailed out, and a profile update for a signed-in candidate that is read back
 * afterwards.
 */
package vn.ca.hope.candidate.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.objects.User;

/** CandidateApiClient, as the app calls it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerApiTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getStartGivesTokenAndConfig() throws Exception {
        // An empty parameter list is enough for get-start to return status 1, a non-empty hope
        // token and a config containing onboard_type.
        JSONObject start = new JSONObject(new CandidateApiClient(context).postRequest("api/config/get-start", new ArrayList<>()));
        assertEquals(1, start.getInt("status"));
        assertFalse(start.getString("hope_token").isEmpty());
        assertTrue(start.getJSONObject("data").has("onboard_type"));
    }

    @Test
    public void registerThenLogInWithRightAndWrongPassword() throws Exception {
        JSONObject registered = new JSONObject(new CandidateApiClient(context)
                .registerCandidate("Lan", "lan@example.com", "0911000222", "1999-01-02"));
        assertEquals(1, registered.getInt("status"));
        // The password appears only in the mail the server recorded for the address; the pattern
        // takes the run of non-space characters after "password is: ".
        Matcher m = Pattern.compile("password is: (\\S+)").matcher(server.lastMailTo("lan@example.com"));
        assertTrue(m.find());

        JSONObject wrong = new JSONObject(new CandidateApiClient(context).loginWithEmail("lan@example.com", "nope"));
        // A wrong password comes back as status 0 in the answer rather than as an exception.
        assertEquals(0, wrong.getInt("status"));

        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail("lan@example.com", m.group(1)));
        assertEquals(1, login.getInt("status"));
        assertEquals("Lan", login.getJSONObject("data").getString("name"));
        assertFalse(login.getString("hope_token").isEmpty());
    }

    @Test
    public void profileIsReadAndUpdatedForTheSignedInCandidate() throws Exception {
        // The login answer supplies both the user data and the token, and storing them locally
        // makes the update and read below go out as this candidate.
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail("demo@example.com", "secret123"));
        User user = User.getFromJson(login.getJSONObject("data"));
        user.saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));

        ArrayList<Pair<String, String>> fields = new ArrayList<>();
        fields.add(new Pair<>("name", "Demo Renamed"));
        // Only the name field is sent, so the read below checks that one change was kept.
        assertEquals(1, new JSONObject(new CandidateApiClient(context).updateCandidateProfile(fields)).getInt("status"));

        JSONObject read = new JSONObject(new CandidateApiClient(context).readCandidateProfile());
        assertEquals(1, read.getInt("status"));
        assertEquals("Demo Renamed", read.getJSONObject("data").getString("name"));
        // A matching candidate id shows the profile read back belongs to the signed-in candidate.
        assertEquals(user.getCandidate_id(), read.getJSONObject("data").getString("candidate_id"));
    }
}
