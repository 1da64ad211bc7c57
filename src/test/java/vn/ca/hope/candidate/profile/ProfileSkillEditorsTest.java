/*
 * Robolectric tests drive the soft skill, language and job category editors and then read the
 * resulting entries back from the stub server's profile lists. One server runs for the whole class
 * and the candidate is signed in again before each test. Rows are tapped either after a manual
 * layout pass (tapFirstRow) or through ProfileTestSupport helpers. The language and category tests
 * open their editors from Home's profile tab and return to it with finishInto, so they can also
 * compare the tab's row count with the server's list. Progress on a CircularSeekBar is saved as a
 * level ten times larger (7 gives "70", 4 gives "40"), but category years are saved unscaled (4
 * gives "4").
 */
package vn.ca.hope.candidate.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.finishInto;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.idle;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.openFromTab;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.row;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.tabView;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.tap;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.viewOf;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.waitUntil;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.profile.fragments.JobCategoryFragment;
import app.profile.fragments.LanguageFragment;
import app.profile.fragments.ProfileJobCategoryFragment;
import app.profile.fragments.SoftSkillFragment;
import fragments.LanguageAddFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.ListLanguage;
import vn.ca.hope.candidate.objects.skill.Category2;
import vn.ca.hope.candidate.profile.controllers.ProfileKynangController;
import vn.ca.hope.candidate.profile.views.CircularSeekBar;
import vn.ca.hope.candidate.profile.views.KeySkillLevelFragment;
import vn.ca.hope.candidate.profile.views.ProfileDescriptionFragment;
import vn.ca.hope.candidate.profile.views.ProfileLanguageContentView;
import vn.ca.hope.candidate.profile.views.ProfileLanguageLevelFragment;

/** The soft skill, language and job category editors: what each saves is what the server's profile then holds. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSkillEditorsTest {
    private static StubServer server;
    private Context context;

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

    @Before
    public void signIn() throws Exception {
        // Robolectric builds a new application for each test, so the context is fetched here
        // rather than once for the class.
        context = RuntimeEnvironment.getApplication();
        ProfileTestSupport.signIn(context);
    }

    /** The entry of the server's profile list whose idKey is id, or null. */
    private JSONObject serverEntry(String list, String idKey, String id) throws Exception {
        // getJSONArray throws if the profile has no such list. Ids are compared as strings, so a
        // caller passes "2", not 2.
        JSONArray items = ProfileTestSupport.serverProfile(context).getJSONArray(list);
        // This is a linear scan: the first entry whose idKey matches wins, and duplicates after it
        // are never seen.
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(idKey).equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** Lays the list out and taps its first row (the rows take the tap themselves). */
    private static void tapFirstRow(RecyclerView list) {
        // The list is measured at exactly 1080 wide and up to 4000 tall, then laid out. Before a
        // layout pass no view holders exist and findViewHolderForAdapterPosition(0) would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void softSkillLevelIsSaved() throws Exception {
        ProfileKynangController editor = Robolectric.buildActivity(ProfileKynangController.class).setup().get();
        RecyclerView skills = (RecyclerView) viewOf(editor, SoftSkillFragment.class, R.id.rv_key_soft_skills_profile);
        tapFirstRow(skills);
        idle();
        ((CircularSeekBar) viewOf(editor, KeySkillLevelFragment.class, R.id.seekSoftLevel)).setProgress(7);
        viewOf(editor, KeySkillLevelFragment.class, R.id.btSaveSoftSkill).performClick();

        // The save button disappearing marks the level editor as closed; only then is the server's
        // first soft skill read.
        waitUntil(() -> !viewOf(editor, KeySkillLevelFragment.class, R.id.btSaveSoftSkill).isShown());
        JSONObject first = ProfileTestSupport.serverProfile(context).getJSONArray("candidate_soft_skill").getJSONObject(0);
        assertEquals("70", first.getString("level"));
    }

    @Test
    public void languageWithLevelIsSavedAndShownOnTheTab() throws Exception {
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        // The catalogue entry read at the end comes from this same stored list, so it must exist
        // before the editor opens.
        waitUntil(() -> ListLanguage.getLocalListLanguage(context) != null); // Home's LanguageSyncTask
        FragmentActivity editor = (FragmentActivity) openFromTab(home, R.id.layout_badgeRow, R.id.layout_languages, R.id.layout_languageEmpty);
        tap(viewOf(editor, LanguageFragment.class, R.id.iv_showProgress_language_profile));
        RecyclerView catalogue = (RecyclerView) viewOf(editor, LanguageAddFragment.class, R.id.rv_language_add);
        tap(row(catalogue, R.id.lang_name, "Korean"));
        ((CircularSeekBar) viewOf(editor, ProfileLanguageLevelFragment.class, R.id.seekLevel)).setProgress(4);
        tap(viewOf(editor, ProfileLanguageLevelFragment.class, R.id.btSaveLanguage));
        tap(viewOf(editor, LanguageFragment.class, R.id.btn_save_language_profile));
        finishInto(home, editor);

        // Korean's id is taken from position 2 of the stored list rather than written out. Its
        // saved level "40" is ten times the progress of 4.
        String korean = ListLanguage.getLocalListLanguage(context).getData().get(2).getLanguage_id();
        assertEquals("40", serverEntry("job_language", "language_id", korean).getString("level"));
        // The tab lists exactly as many languages as the server now holds.
        assertEquals(ProfileTestSupport.serverProfile(context).getJSONArray("job_language").length(),
                ((RecyclerView) tabView(home, R.id.recycler_languages)).getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastLanguageWarnsAndSavesNothing() throws Exception {
        // The posted string pairs language id 2 with level 50, so the candidate has a single
        // language to begin with.
        new CandidateApiClient(context).postLanguages("[\"2-50\"]");
        ProfileTestSupport.signIn(context);
        ProfileLanguageContentView editor = Robolectric.buildActivity(ProfileLanguageContentView.class).setup().get();
        // The only row opens the level editor. Cancelling it there and then saving produces a
        // warning dialog, leaves the editor open, and leaves the server's entry at level 50.
        tapFirstRow((RecyclerView) viewOf(editor, LanguageFragment.class, R.id.rv_language_profile));
        idle();
        viewOf(editor, ProfileLanguageLevelFragment.class, R.id.btCancel).performClick();
        idle();
        viewOf(editor, LanguageFragment.class, R.id.btn_save_language_profile).performClick();
        idle();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        assertEquals("50", serverEntry("job_language", "language_id", "2").getString("level"));
    }

    @Test
    public void searchedCategoryWithYearsIsSavedAndShownOnTheTab() throws Exception {
        ActivityController<HomeActivity> home = ProfileTestSupport.startOnProfileTab(context);
        waitUntil(() -> Category2.getLocalCategory(context) != null); // the launcher's MainViewModel.cacheData
        FragmentActivity editor = (FragmentActivity) openFromTab(home, R.id.layout_jobCategories, R.id.layout_categoriesEmpty);
        tap(viewOf(editor, ProfileJobCategoryFragment.class, R.id.cat_hint));
        ((EditText) viewOf(editor, JobCategoryFragment.class, R.id.skill_tab_search)).setText("barista");
        RecyclerView found = (RecyclerView) viewOf(editor, JobCategoryFragment.class, R.id.itemRecycler);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        tapFirstRow(found);
        idle();
        ((CircularSeekBar) viewOf(editor, ProfileDescriptionFragment.class, R.id.seekJobField)).setProgress(4);
        tap(viewOf(editor, ProfileDescriptionFragment.class, R.id.btSaveJobField));
        tap(viewOf(editor, ProfileJobCategoryFragment.class, R.id.cat_saved_button));
        finishInto(home, editor);

        // Category 32, the one found by the search, is saved with experiment_duration "4",
        // matching the progress unscaled. Category 11 is still present, so the save added to the
        // list rather than replacing it.
        assertEquals("4", serverEntry("job_category", "job_category_id", "32").getString("experiment_duration"));
        assertTrue(serverEntry("job_category", "job_category_id", "11") != null);
        assertEquals(ProfileTestSupport.serverProfile(context).getJSONArray("job_category").length(),
                ((RecyclerView) tabView(home, R.id.recycler_jobCategories)).getAdapter().getItemCount());
    }
}
