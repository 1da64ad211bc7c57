package vn.ca.hope.candidate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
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
import vn.ca.hope.candidate.chat.activities.DeletedRoomActivity;

/** The deleted rooms screen: it lists them, and its row button restores one. */
@RunWith(RobolectricTestRunner.class)
public class DeletedRoomTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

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
    public void deletedRoomIsListedAndRestored() throws Exception {
        ChatTestSupport.signIn(app);
        String room = ChatTestSupport.roomFor(app, "201");
        server.employerMessage(room, "Please send your CV");
        new CandidateApiClient(app).deleteChatRoom(room);

        DeletedRoomActivity deleted = Robolectric.buildActivity(DeletedRoomActivity.class).setup().get();
        RecyclerView list = deleted.findViewById(R.id.room_time_list_view);
        ChatTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(ChatTestSupport.texts(list).contains("Please send your CV"));

        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ChatTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        JSONArray rooms = new JSONObject(new CandidateApiClient(app).getRoomInfo()).getJSONArray("data");
        assertEquals(1, rooms.length());
        assertEquals(room, rooms.getJSONObject(0).getString("room_id"));
        assertEquals(0, new JSONObject(new CandidateApiClient(app).getDeletedRooms()).getJSONArray("data").length());
    }
}
