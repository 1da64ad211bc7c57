package vn.ca.hope.candidate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.ChatRoomListFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.chat.activities.DeletedRoomActivity;
import vn.ca.hope.candidate.home.HomeActivity;

/** The inbox tab of HomeActivity: the server's rooms, opening one, its menu, deleting one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatTestSupport.PlayServicesPresent.class)
public class ChatRoomListTest {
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
    public void roomsOfTheServerListOpenAndDelete() throws Exception {
        ChatTestSupport.signIn(app);
        String room = ChatTestSupport.roomFor(app, "201");
        server.employerMessage(room, "Are you free for an interview?");

        // Back from a chat room opens Home on the inbox
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("go_to_inbox", true)).setup().get();
        ChatRoomListFragment inbox = (ChatRoomListFragment) home.getSupportFragmentManager().findFragmentByTag("tab3");
        RecyclerView list = inbox.getView().findViewById(R.id.recyclerview);
        ChatTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        String shown = ChatTestSupport.texts(list);
        assertTrue(shown, shown.contains("Saigon Tech") && shown.contains("Are you free for an interview?"));
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.textTotalUnseenMessage)).getText().toString());

        list.getChildAt(0).findViewById(R.id.rowItemRoom).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(room, open.getStringExtra("room"));
        assertEquals("Saigon Tech", open.getStringExtra("name"));

        Toolbar toolbar = inbox.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_mark_read, 0);
        // All read on the server, and the list loaded again shows no unread count
        ChatTestSupport.waitUntil(() -> Boolean.TRUE.equals(server.chatMessages(room).get(0).get("read")));
        ChatTestSupport.waitUntil(() -> ChatTestSupport.texts(list) != null
                && list.getChildAt(0).findViewById(R.id.textTotalUnseenMessage).getVisibility() == View.INVISIBLE);
        toolbar.getMenu().performIdentifierAction(R.id.action_view_deleted, 0);
        assertEquals(DeletedRoomActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        ChatTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, new JSONObject(new CandidateApiClient(app).getRoomInfo()).getJSONArray("data").length());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
