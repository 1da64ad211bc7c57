package vn.ca.hope.candidate.profile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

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

import java.time.Duration;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.User;

import static org.robolectric.Shadows.shadowOf;

/** The current-salary editor: its hint from check-profile, a picked value saved, the hint dismissed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMucluongHientaiViewTest {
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

    static void signIn(Context context) throws Exception {
        JSONObject login = new JSONObject(new CandidateApiClient(context).loginWithEmail("demo@example.com", "secret123"));
        User.getFromJson(login.getJSONObject("data")).saveToLocal(context);
        EventTracker.saveHopeToken(context, login.getString("hope_token"));
    }

    static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void pickedSalaryIsSavedAndDeletingTheHintMarksItChecked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(context);
        CandidateApiClient client = new CandidateApiClient(context);
        client.updateCandidateField("current_salary", "");

        ProfileMucluongHientaiView view = Robolectric.buildActivity(ProfileMucluongHientaiView.class).setup().get();
        waitUntil(() -> view.deleteButton.getVisibility() == View.VISIBLE);
        assertEquals("Add your current salary", view.deleteMessage);

        view.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> {
            try {
                return new JSONObject(client.getCheckProfile()).getJSONObject("data")
                        .getJSONObject("current_salary").getString("status").equals("0");
            } catch (Exception e) {
                return false;
            }
        });

        NumberPicker picker = view.findViewById(R.id.picker_mucluong);
        ReflectionHelpers.callInstanceMethod(picker, "changeValueByOne",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        String picked = String.valueOf(picker.getValue());
        view.findViewById(R.id.profile_mucluonghientai_save).performClick();
        waitUntil(view::isFinishing);
        JSONObject profile = new JSONObject(client.readCandidateProfile()).getJSONObject("data");
        assertEquals(picked, profile.getString("current_salary"));
        assertTrue(Integer.parseInt(picked) >= 3);
    }
}
