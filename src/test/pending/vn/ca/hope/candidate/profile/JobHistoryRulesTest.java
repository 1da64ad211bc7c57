package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.profile.fragments.JobHistoryFragment2;
import app.profile.fragments.JobRoleEditFragment;
import app.profile.fragments.ProfileJobFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

/** The checks the job-history form runs before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class JobHistoryRulesTest {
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

    private Context context;
    private ProfileEditController activity;

    /** Opens the add form from the job-history list, with the job title typed. */
    private void openFormWithTitle() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        ProfileTestSupport.storeReferenceLists(context);
        Intent intent = new Intent(context, ProfileEditController.class).putExtra("Key", 0);
        activity = Robolectric.buildActivity(ProfileEditController.class, intent).setup().get();
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, JobHistoryFragment2.class, R.id.activity_profile_edit_experience_footer).performClick();
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.job_role).performClick();
        ProfileTestSupport.idle();
        ((EditText) ProfileTestSupport.viewOf(activity, JobRoleEditFragment.class, R.id.autoTv_search_JobRole_edit)).setText("Cook");
        ProfileTestSupport.idle();
        ProfileTestSupport.viewOf(activity, JobRoleEditFragment.class, R.id.btn_xac_nhan_job_role_edit).performClick();
        ProfileTestSupport.idle();
    }

    private String saveAndReadWarning() throws Exception {
        int jobs = ProfileTestSupport.serverProfile(context).getJSONArray("job_history").length();
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.done_button).performClick();
        ProfileTestSupport.idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(jobs, ProfileTestSupport.serverProfile(context).getJSONArray("job_history").length());
        return ((TextView) warning.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void missingCompanyIsRefused() throws Exception {
        openFormWithTitle();
        assertEquals(context.getString(R.string.err_no_company), saveAndReadWarning());
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        openFormWithTitle();
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.work_place).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "Lotus Coffee"));
        ProfileTestSupport.idle();
        // the form starts ten years back; the end is put eleven years back
        ProfileTestSupport.viewOf(activity, ProfileJobFragment.class, R.id.end_date_text).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(1).setValue(Calendar.getInstance().get(Calendar.YEAR) - 11);
        ((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProfileTestSupport.idle();
        assertEquals("Ngày kết thúc phải lớn hơn ngày bắt đầu !", saveAndReadWarning());
    }

    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
