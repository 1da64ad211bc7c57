/*
 * Checks the school search screen end to end against one StubServer shared by the class. Typing a
 * query fills the suggestion list from the server, and tapping a row finishes the screen with that
 * school's name as its result.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.profile.activities.SuggestInputActivity;

/** The school picker of the education form: typed text searches the schools, a tap returns one. */
@RunWith(RobolectricTestRunner.class)
public class SuggestInputActivityTest {
    /**
     * Shared by every test of the class: started before the first test and stopped after the last.
     */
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
    public void typedSchoolNameIsSearchedAndThePickedSchoolReturned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        // the education form opens it through SuggestInputActivity.start: mode 1, schools
        Intent intent = new Intent(context, SuggestInputActivity.class).putExtra("mode", 1);
        Activity activity = Robolectric.buildActivity(SuggestInputActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.inputField)).setText("can tho");
        RecyclerView list = activity.findViewById(R.id.suggestList);
        // The list fills from a request answered on a worker thread, so the test polls until the
        // two schools the stub server matches for can tho are in.
        ProfileTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Measuring with 0 specs (unspecified mode) and then laying out gives the RecyclerView
        // room to bind its rows; otherwise findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text1);
        assertEquals("Can Tho University", first.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap alone sets the result: RESULT_OK, with the school's name under the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Can Tho University", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
