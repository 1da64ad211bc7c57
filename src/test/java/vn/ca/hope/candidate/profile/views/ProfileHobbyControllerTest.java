/*
 * Signs in against a stub server that is started once for the class and whose URL reaches the app
 * through a system property. It fetches the hobby list through the API client and stores it
 * locally, then opens the hobby screen. It ticks one unticked hobby and presses add. It waits for
 * the screen to finish, then reads the profile back from the server and expects exactly one saved
 * hobby, whose name matches the label of the ticked row.
 */
package vn.ca.hope.candidate.profile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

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
import vn.ca.hope.candidate.objects.ListHobby;
import vn.ca.hope.candidate.profile.controllers.ProfileHobbyCOntroller;

/** The hobby editor: the hobby ticked, and only it, is added through post-hobby to the server's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHobbyControllerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clearing the property after the class keeps later test classes from pointing at this
        // stopped server.
        System.clearProperty("hope.server.url");
    }

    @Test
    public void tickedHobbyIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileMucluongHientaiViewTest.signIn(context);
        CandidateApiClient client = new CandidateApiClient(context);
        ListHobby hobbies = ListHobby.getFromJson(new JSONObject(client.listHobbies()).getJSONArray("data"));
        // The list is stored locally before the activity is built, so it is already in place when
        // the screen sets up its rows.
        hobbies.saveToLocal(context);

        ProfileHobbyCOntroller controller = Robolectric.buildActivity(ProfileHobbyCOntroller.class).setup().get();
        RecyclerView list = controller.findViewById(R.id.hobbyRecycler);
        // The recycler has not been laid out yet, so it has no view holders and
        // findViewHolderForAdapterPosition would return null. Measuring it and laying it out in a
        // 1000 by 4000 box makes it bind its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        CheckBox box = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hobby_item_check);
        // If the first row is already ticked, the second row is used, so the click turns a box on
        // rather than off.
        if (box.isChecked()) {
            box = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.hobby_item_check);
        }
        // The label is taken from the box's own row, so the saved hobby can be matched by name
        // rather than by position.
        String name = ((android.widget.TextView) ((android.view.View) box.getParent()).findViewById(R.id.hobby_item_name)).getText().toString();
        assertTrue(box.isShown() && box.isEnabled());
        box.performClick();
        android.view.View add = controller.findViewById(R.id.add_hobby);
        assertTrue(add.isShown() && add.isEnabled());
        add.performClick();
        ProfileMucluongHientaiViewTest.waitUntil(controller::isFinishing);
        JSONArray saved = new JSONObject(client.readCandidateProfile()).getJSONObject("data").getJSONArray("candidate_hobby");
        // A length of exactly one shows that only the ticked hobby was sent, not every row.
        assertEquals("only the ticked hobby is saved: " + saved, 1, saved.length());
        assertEquals(name, saved.getJSONObject(0).getString("hobby_name"));
    }
}
