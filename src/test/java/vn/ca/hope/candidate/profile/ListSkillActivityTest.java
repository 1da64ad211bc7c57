package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.profile.activities.ListSkillActivity;
import vn.ca.hope.candidate.ui.MyTextView;

import static org.robolectric.Shadows.shadowOf;

/** The suggested-skills screen the profile tab opens: at least two skills, then they are saved. */
@RunWith(RobolectricTestRunner.class)
public class ListSkillActivityTest {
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
    public void oneSkillIsRefusedAndTwoAreSavedToTheProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
        JSONArray groups = new JSONObject(new CandidateApiClient(context).getJobCategoriesOnboarding()).getJSONArray("data");
        SuggestSkill.getFromJson(groups).saveToLocal(context);

        ActivityController<ListSkillActivity> controller = Robolectric.buildActivity(ListSkillActivity.class).setup();
        Activity activity = controller.get();
        List<MyTextView> chips = new ArrayList<>();
        ViewGroup chipLayout = activity.findViewById(R.id.ls_ly);
        for (int i = 0; i < chipLayout.getChildCount(); i++) {
            View child = chipLayout.getChildAt(i);
            if ("selected".equals(child.getTag())) {
                child.performClick(); // the candidate's current skills start picked
            }
            if ("unselected".equals(child.getTag())) {
                chips.add((MyTextView) child);
            }
        }
        View submit = activity.findViewById(R.id.ls_submit);

        chips.get(0).performClick();
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ls_cho_mit_it_nht_2_vic_lm), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        chips.get(1).performClick();
        submit.performClick();
        ProfileTestSupport.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JSONArray categories = ProfileTestSupport.serverProfile(context).getJSONArray("job_category");
        assertEquals(2, categories.length());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.length(); i++) {
            names.add(categories.getJSONObject(i).getString("job_category_name_vn"));
        }
        assertTrue(names.contains(chips.get(0).getText().toString()));
        assertTrue(names.contains(chips.get(1).getText().toString()));
    }
}
