/*
 * Drives the expected-salary screen through its two number pickers. First it sets an out-of-order
 * range, minimum 20 and maximum 10, which must leave the screen open with a dialog showing. Then
 * it sets an ordered range, 8 to 15, which must close the screen and reach the server. The save
 * can land after the screen finishes, so the test polls the server profile until the minimum reads
 * "8" and only then checks the maximum. The sign-in and polling helpers come from the
 * current-salary test class.
 */
package vn.ca.hope.candidate.profile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.NumberPicker;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;

/** The expected-salary editor: a minimum above the maximum is refused, a range in order is saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLuongMongMuonViewTest {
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

    /** Turns the wheel the way a finger does: the picker's own change listener sees the new value. */
    private static void turn(NumberPicker picker, int value) {
        // setValue alone does not call the change listener. So the old value is kept, and the
        // listener is read from the picker's private field by reflection and called with the same
        // old and new pair that a scroll reports.
        int old = picker.getValue();
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
        listener.onValueChange(picker, old, value);
    }

    @Test
    public void minAboveMaxIsRefusedAndARangeInOrderIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileMucluongHientaiViewTest.signIn(context);
        ProfileLuongMongMuonView view = Robolectric.buildActivity(ProfileLuongMongMuonView.class).setup().get();
        NumberPicker min = view.findViewById(R.id.picker_minsalary);
        NumberPicker max = view.findViewById(R.id.picker_maxsalary);

        turn(min, 20);
        turn(max, 10);
        view.findViewById(R.id.profile_salary_save).performClick();
        // A minimum of 20 against a maximum of 10 is refused: the screen stays open and the latest
        // dialog is showing.
        assertFalse(view.isFinishing());
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());

        turn(min, 8);
        turn(max, 15);
        view.findViewById(R.id.profile_salary_save).performClick();
        ProfileMucluongHientaiViewTest.waitUntil(view::isFinishing);
        CandidateApiClient client = new CandidateApiClient(context);
        // The test polls the server rather than relying on the screen closing, which covers a save
        // that completes after finish. Any network or parse error counts as "not yet".
        ProfileMucluongHientaiViewTest.waitUntil(() -> {
            try {
                return new JSONObject(client.readCandidateProfile()).getJSONObject("data").getString("min_expect_salary").equals("8");
            } catch (Exception e) {
                return false;
            }
        });
        // The maximum is read once, after the minimum has arrived.
        assertEquals("15", new JSONObject(client.readCandidateProfile()).getJSONObject("data").getString("max_expect_salary"));
    }
}
