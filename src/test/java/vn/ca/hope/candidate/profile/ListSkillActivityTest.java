/*
 * A Robolectric test of the suggested-skills screen opened from the profile tab of HomeActivity,
 * run against a stub server published in a system property. Chips are the direct TextView children
 * of a layout, told apart by their "selected" and "unselected" tags. The test unpicks the
 * preselected chips and shows that one skill is refused with a toast. It then saves two skills and
 * checks both the server's job_category list and the chips on the tab.
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.SuggestSkill;

import static org.robolectric.Shadows.shadowOf;

/** The suggested-skills screen the profile tab's add-skill row opens: at least two skills, then they are saved. */
@RunWith(RobolectricTestRunner.class)
public class ListSkillActivityTest {
    /**
     * Shared by the class; set in startServer and stopped in stopServer.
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

    /** The texts of the chips in the layout that are tagged so (null: every chip). */
    private static List<TextView> chips(ViewGroup layout, String tag) {
        // Only direct children are scanned, so chips nested deeper are not found; the result
        // follows the layout's child order.
        List<TextView> chips = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // tag.equals gives false when a child has no tag, so untagged TextViews are included
            // only when tag is null.
            if (child instanceof TextView && (tag == null || tag.equals(child.getTag()))) {
                chips.add((TextView) child);
            }
        }
        return chips;
    }

    @Test
    public void oneSkillIsRefusedAndTwoAreSavedAndShownOnTheTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        // the launcher keeps the suggested skills (MainViewModel.cacheData)
        ProfileTestSupport.waitUntil(() -> SuggestSkill.getLocalSuggestSkill(context) != null);
        Activity activity = ProfileTestSupport.openFromTab(home, R.id.btnAddSkill);
        ViewGroup chipLayout = activity.findViewById(R.id.ls_ly);
        // Collected before any tap, so this list stays the same even if tapping changes a chip's
        // tag.
        List<TextView> chips = chips(chipLayout, "unselected");
        for (TextView chip : chips(chipLayout, "selected")) {
            ProfileTestSupport.tap(chip); // the candidate's current skills start picked
        }

        View submit = activity.findViewById(R.id.ls_submit);
        TextView last = chips.get(chips.size() - 1); // the last suggested skill

        ProfileTestSupport.tap(chips.get(0));
        ProfileTestSupport.tap(submit);
        // A single picked chip is refused: the toast text must match the resource, and the screen
        // stays open.
        assertEquals(activity.getString(R.string.ls_cho_mit_it_nht_2_vic_lm), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ProfileTestSupport.tap(last);
        ProfileTestSupport.tap(submit);
        // The second submit, with two chips picked, must end the screen with RESULT_OK.
        ProfileTestSupport.finishInto(home, activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JSONArray categories = ProfileTestSupport.serverProfile(context).getJSONArray("job_category");
        // Exactly two categories means that the preselected skills, unpicked above, were not saved
        // alongside the new ones.
        assertEquals(2, categories.length());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.length(); i++) {
            names.add(categories.getJSONObject(i).getString("job_category_name_vn"));
        }
        assertTrue(names.contains(chips.get(0).getText().toString()));
        assertTrue(names.contains(last.getText().toString()));
        List<String> shown = new ArrayList<>();
        // Passing null takes every chip of the tab's layout, whatever its tag.
        for (TextView chip : chips((ViewGroup) ProfileTestSupport.tabView(home, R.id.layout_suggestSkills), null)) {
            shown.add(chip.getText().toString());
        }
        assertTrue(shown.contains(chips.get(0).getText().toString()));
        assertTrue(shown.contains(last.getText().toString()));
    }
}
