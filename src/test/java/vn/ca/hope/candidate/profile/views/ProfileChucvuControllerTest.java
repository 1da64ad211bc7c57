package vn.ca.hope.candidate.profile.views;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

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
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.profile.controllers.ProfileChucvuController;

/** The wished-position editor: a row picked then saved through post-job-position. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChucvuControllerTest {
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
    public void pickedPositionIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileMucluongHientaiViewTest.signIn(context);
        CandidateApiClient client = new CandidateApiClient(context);
        ListChucvu positions = ListChucvu.getFromJson(new JSONObject(client.listJobPositions()).getJSONArray("data"));
        positions.saveToLocal(context);

        ProfileChucvuController controller = Robolectric.buildActivity(ProfileChucvuController.class).setup().get();
        RecyclerView list = controller.findViewById(R.id.chucvu_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ChucvuObj last = positions.getData().get(1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        controller.findViewById(R.id.chucvu_next_button).performClick();
        ProfileMucluongHientaiViewTest.waitUntil(controller::isFinishing);
        JSONObject profile = new JSONObject(client.readCandidateProfile()).getJSONObject("data");
        assertEquals(last.getJob_position_id(), profile.getString("job_position_id"));
    }
}
