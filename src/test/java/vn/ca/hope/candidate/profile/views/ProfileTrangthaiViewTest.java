/*
 * Signs in, opens the job-search status screen and taps the pending row, which must close the
 * screen. The test then checks that status "2" is stored in both the stub server's profile and the
 * locally saved user, so the one tap has to update both copies.
 */
package vn.ca.hope.candidate.profile.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

/** The job-search status editor: the pending row saves status "2". */
@RunWith(RobolectricTestRunner.class)
public class ProfileTrangthaiViewTest {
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

    @Test
    public void pendingStatusIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileMucluongHientaiViewTest.signIn(context);
        ProfileTrangthaiView view = Robolectric.buildActivity(ProfileTrangthaiView.class).setup().get();
        view.findViewById(R.id.profile_pending_layout).performClick();
        // Waiting for the screen to finish before reading gives the save time to reach the server.
        ProfileMucluongHientaiViewTest.waitUntil(view::isFinishing);
        assertEquals("2", new JSONObject(new CandidateApiClient(context).readCandidateProfile()).getJSONObject("data").getString("status"));
        // The local user is checked too, since the server alone could be updated while the device
        // copy stays stale.
        assertEquals("2", User.getLocalUser(context).getStatus());
    }
}
