/*
 * Tests for SimillarJobActivity, given the related jobs of job 204 in the form the job page passes
 * them. The test fetches them through getRelatedJobs, parses the data array with Gson into
 * ItemObj, and puts the list in the "list" extra. One test saves and applies from a row and checks
 * both the ItemObj flags and the server marks. The other empties the account's gender so that
 * applying goes through ApplyController, then drives that form and hands its result back to the
 * list screen.
 */
package vn.ca.hope.candidate.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.detail.DetailTestSupport.jobsMarked;
import static vn.ca.hope.candidate.detail.DetailTestSupport.open;
import static vn.ca.hope.candidate.detail.DetailTestSupport.signIn;
import static vn.ca.hope.candidate.detail.DetailTestSupport.waitUntil;
import static vn.ca.hope.candidate.profile.ProfileTestSupport.viewOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jobapply.ui.BasicInfoFragment;
import app.jobapply.ui.SignInPromptFragment;
import app.jobapply.ui.SummaryFragment;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.profile.ProfileTestSupport;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

/** The similar-jobs popup, opened with the related jobs of a job as the job page opens it. */
@RunWith(RobolectricTestRunner.class)
public class SimilarJobsTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
        signIn(app, "demo@example.com", "secret123");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    @Test
    public void savesAndAppliesFromTheList() throws Exception {
        JSONObject related = new JSONObject(new CandidateApiClient(app).getRelatedJobs("204", "0"));
        // The anonymous TypeToken subclass keeps the ArrayList<ItemObj> element type, which Gson
        // needs to build ItemObj rather than maps.
        ArrayList<ItemObj> items = new Gson().fromJson(related.getJSONArray("data").toString(), new TypeToken<ArrayList<ItemObj>>() { }.getType());
        Activity activity = open(app, "vn.ca.hope.candidate.home.activities.SimillarJobActivity", new Intent().putExtra("list", items));
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Adapter position 1 shows items.get(0), one row after the start of the list. The title
        // assertion pins this offset.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        ItemObj first = items.get(0);
        assertEquals(first.getTitle(), ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSimilarTitle)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnSimilarSave).performClick();
        // The test waits on its own ItemObj, so it relies on the screen updating the object it was
        // handed.
        waitUntil(first::isSaved);
        assertTrue(jobsMarked(app, "love").contains(first.getId()));

        Button apply = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.apply_btn);
        apply.performClick();
        waitUntil(first::isApplied);
        assertTrue(jobsMarked(app, "apply").contains(first.getId()));
        // After a successful apply, the row's button text switches to the apply_done string.
        assertEquals(activity.getString(R.string.apply_done), apply.getText().toString());
    }

    @Test
    public void theFirstJobAppliedThroughTheApplyFormIsMarkedApplied() throws Exception {
        ArrayList<Pair<String, String>> noGender = new ArrayList<>();
        noGender.add(new Pair<>("gender", ""));
        // An empty gender makes the profile incomplete, so Apply must open the form instead of
        // applying at once. The sign-in that follows happens after this change.
        new CandidateApiClient(app).updateCandidateProfile(noGender);
        signIn(app, "demo@example.com", "secret123");
        // the reference lists the home screen stores at start, which the apply form reads
        ProfileTestSupport.storeReferenceLists(app);
        JSONObject related = new JSONObject(new CandidateApiClient(app).getRelatedJobs("204", "0"));
        ArrayList<ItemObj> items = new Gson().fromJson(related.getJSONArray("data").toString(), new TypeToken<ArrayList<ItemObj>>() { }.getType());
        Activity activity = open(app, "vn.ca.hope.candidate.home.activities.SimillarJobActivity", new Intent().putExtra("list", items));
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.apply_btn).performClick();
        // Here the row's Apply starts the form for result rather than marking the job directly.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;

        // the apply form asks for the gender, then closes from its summary
        ApplyController apply = Robolectric.buildActivity(ApplyController.class, form).setup().get();
        // The looper is idled so the form's fragments are attached before viewOf looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        viewOf(apply, SignInPromptFragment.class, R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) viewOf(apply, BasicInfoFragment.class, R.id.gender_input_group)).getChildAt(1).performClick();
        apply.findViewById(R.id.backLayout).performClick();
        waitUntil(() -> viewOf(apply, SummaryFragment.class, R.id.apply_summary_text).isShown());
        apply.findViewById(R.id.closeButton).performClick();
        // receiveResult hands the form's result code and data to the list screen. Nothing else
        // delivers them between these two separately built activities.
        shadowOf(activity).receiveResult(form, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());

        assertTrue(items.get(0).isApplied());
    }
}
