package vn.ca.hope.candidate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.detail.CompanyDetailV3Activity;

/** One chat room, opened by its hope:// link: history, sending, a new message, the company menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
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
        // The property is cleared so that classes run later in the same JVM don't pick up the
        // address of a server that has stopped.
        System.clearProperty("hope.server.url");
    }

    @Test
    public void historySendAndIncomingMessage() throws Exception {
        String me = ChatTestSupport.signIn(app);
        String room = ChatTestSupport.roomFor(app, "204");
        server.employerMessage(room, "Thanks for applying");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hope://chat/" + room)).setPackage(app.getPackageName());
        // The link goes through the package manager, so this checks the manifest's link filter and
        // not only that ChatActivity accepts the intent.
        assertEquals(ChatActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, link).setup().get();
        RecyclerView list = chat.findViewById(R.id.message_list);
        // the history has loaded (the employer's name heads the room) before the candidate answers
        TextView name = chat.findViewById(R.id.name);
        // One item means the single seeded message. The non-empty name shows the room header has
        // loaded as well, so the answer below is not sent into an empty room.
        ChatTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1 && name.getText().length() > 0);
        assertTrue(ChatTestSupport.texts(chat.getWindow().getDecorView()).contains("Thanks for applying"));

        ((EditText) chat.findViewById(R.id.edit_text_message)).setText("I can start next week");
        chat.findViewById(R.id.button_send).performClick();
        // Two server messages are the seeded one plus the one just sent, which is why index 1 is
        // read as the candidate's message.
        ChatTestSupport.waitUntil(() -> server.chatMessages(room).size() == 2);
        Map<String, Object> sent = server.chatMessages(room).get(1);
        assertEquals("I can start next week", sent.get("message"));
        // senderId must equal the chat username that signIn returned.
        assertEquals(me, sent.get("senderId"));
        assertEquals(2, list.getAdapter().getItemCount());

        // The employer answers: the server puts the message on the candidate's node of the realtime database
        server.employerMessage(room, "Great, see you Monday");
        // A count of three means the seeded message, the sent one and this new one.
        ChatTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(ChatTestSupport.texts(list).contains("Great, see you Monday"));
        // The newest server message gets its read flag because the room is open on screen when it
        // arrives; the list is fetched again on each poll.
        ChatTestSupport.waitUntil(() -> {
            List<Map<String, Object>> all = server.chatMessages(room);
            return Boolean.TRUE.equals(all.get(all.size() - 1).get("read"));
        });

        shadowOf(chat).clickMenuItem(R.id.menu_company);
        Intent company = shadowOf(chat).getNextStartedActivity();
        assertEquals(CompanyDetailV3Activity.class.getName(), company.getComponent().getClassName());
        // Employer 102 belongs to job 204 in the stub's data.
        assertEquals("102", company.getStringExtra("employer_id"));
    }
}
