/*
 * Checks the side menu's counters and each my-job list screen against a StubServer. At the start
 * of each test a newly signed-in client seeds the server with job decisions (apply, love, ignore),
 * followed employers and employer actions such as an interview or an introduction. The test then
 * drives a list screen and taps a row's action. It checks the outcome on the server by polling the
 * total that listJobsByAction gives for that action, so assertions wait on server state, not on
 * the screen alone. rowAction covers one row. rowActionOnTwoRows sends the second request while
 * the first answer is still queued on the main thread.
 */
package vn.ca.hope.candidate.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.home.activities.JobApplyActivity;
import vn.ca.hope.candidate.home.activities.JobFollowActivity;
import vn.ca.hope.candidate.home.activities.JobInterviewActivity;
import vn.ca.hope.candidate.home.activities.JobLoveActivity;
import vn.ca.hope.candidate.home.activities.JobSkipActivity;
import vn.ca.hope.candidate.home.menu.HomeMenuActivity;
import vn.ca.hope.candidate.jobinvited.JobsInvitedActivity;
import vn.ca.hope.candidate.list.ListInvitedJobActivity;
import vn.ca.hope.candidate.objects.ListJobStat;
import vn.ca.hope.candidate.profile.controllers.CompanyFollowController;

/** The side menu's counters and each my-job list with its row action, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MyJobListsTest {
    private StubServer server;
    /**
     * The signed-in client, used both to seed the server and to read it back.
     */
    private CandidateApiClient client;

    @Before
    public void signIn() throws Exception {
        server = MyJobsSupport.start();
        client = MyJobsSupport.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private int listed(String action) throws Exception {
        // count_total is the server's total for the action rather than the size of page 0, so it
        // keeps counting past the first page.
        return MyJobsSupport.json(client.listJobsByAction(action, 0)).getInt("count_total");
    }

    /** Waits for the list's rows, then taps the first row's action and confirms when asked. */
    private static void rowAction(Activity activity, int listId, int actionId, boolean confirm) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // The list fills only after the screen's request answers, so this waits until the first
        // child exists and carries the action view.
        MyJobsSupport.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(actionId) != null);
        list.getChildAt(0).findViewById(actionId).performClick();
        // Screens that confirm the action with a dialog pass true; the positive button of the
        // latest dialog is then pressed.
        if (confirm) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * Takes the action on the first two rows, the second while the first one's answer waits on the
     * main thread, and waits until both rows have left the list (its footer stays).
     */
    private static void rowActionOnTwoRows(Activity activity, int listId, int actionId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        MyJobsSupport.await(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(actionId) != null);
        // The adapter count before any action, footer included; the first row's removal shows up
        // as this number dropping.
        int rows = list.getAdapter().getItemCount();
        // Both action views are taken before any click, because removing the first row shifts the
        // children and getChildAt(1) would then no longer be the second row.
        View[] actions = {list.getChildAt(0).findViewById(actionId), list.getChildAt(1).findViewById(actionId)};
        for (View action : actions) {
            action.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work posted by the click and the confirmation.
            shadowOf(Looper.getMainLooper()).idle();
            // After the first click only, this waits up to 400 times 25 ms while the main looper
            // stays idle and the count is unchanged, that is until the first answer is queued. The
            // loop never idles the looper, so that answer is still unhandled when the second row
            // is tapped.
            for (int i = 0; i < 400 && action == actions[0] && shadowOf(Looper.getMainLooper()).isIdle()
                    && list.getAdapter().getItemCount() == rows; i++) Thread.sleep(25);
        }
        // With both rows gone only one adapter item, the footer, is left.
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Polls the server until count_total for the action equals count; a failed request or parse
     * counts as not yet, so await keeps trying until it times out.
     */
    private void awaitListed(String action, int count) throws Exception {
        MyJobsSupport.await(() -> {
            try {
                return listed(action) == count;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private void awaitGone(String action) throws Exception {
        awaitListed(action, 0);
    }

    @Test
    public void theMenuCountsWhatTheServerHoldsAndOpensTheLists() throws Exception {
        client.submitJobDecision("201", "101", "apply");
        client.submitJobDecision("202", "101", "apply");
        client.submitJobDecision("204", "102", "love");
        client.submitJobDecision("205", "102", "ignore");
        client.followEmployer("103");
        server.employerAction(MyJobsSupport.EMAIL, "202", "interview");
        // HomeActivity.jobStat is static and outlives a single test, so a fresh ListJobStat is set
        // before the menu is built.
        HomeActivity.jobStat = new ListJobStat();
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        TextView applied = menu.findViewById(R.id.txtApplyCount);

        // Only the apply counter is awaited, with 2 for the two applications; the other counters
        // are read straight after and must be shown by then.
        MyJobsSupport.await(() -> applied.getText().toString().equals(menu.getString(R.string.menu_apply_count, 2)));
        assertEquals(menu.getString(R.string.menu_love_count, 1), ((TextView) menu.findViewById(R.id.txtLoveCount)).getText().toString());
        assertEquals(menu.getString(R.string.menu_ignore_count, 1), ((TextView) menu.findViewById(R.id.txtIgnoreCount)).getText().toString());
        assertEquals(menu.getString(R.string.menu_follow_count, 1), ((TextView) menu.findViewById(R.id.txtFollowCount)).getText().toString());
        // Job 202 is the only one with an interview, so that counter shows 1.
        assertEquals(menu.getString(R.string.menu_interview_count, 1), ((TextView) menu.findViewById(R.id.txtInterviewCount)).getText().toString());

        menu.findViewById(R.id.menu_apply).performClick();
        assertEquals(JobApplyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Opening a list also finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void appliedJobsPageOnAndAJobIsWithdrawn() throws Exception {
        // 11 of the open jobs (209 asks for a work history and an education entry, 210 for a short bio;
        // 213, which asks for a document, is left): page 0 shows 10, the end of the list brings the 11th.
        client.postEducation("{\"data\":[{\"school_name\":\"School\"}]}");
        client.postJobHistory("{\"data\":[{\"job_title\":\"Clerk\",\"job_company\":\"Shop\"}]}");
        client.updateCandidateProfile(new java.util.ArrayList<>(java.util.List.of(new android.util.Pair<>("short_bio", "Hello"))));
        // Eleven applications, one more than page 0 holds.
        for (String id : new String[]{"201", "202", "204", "205", "206", "207", "208", "209", "210", "211", "212"}) {
            client.submitJobDecision(id, "", "apply");
        }
        JobApplyActivity activity = Robolectric.buildActivity(JobApplyActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Eleven items: page 0's ten jobs and one row more.
        MyJobsSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // Scrolling to the last item, index 10, asks for the next page, which adds the 11th job
        // and takes the count to 12.
        list.scrollToPosition(10);
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() == 12);

        // Back to the top, so the first child is a job row when its withdraw button is tapped.
        list.scrollToPosition(0);
        rowAction(activity, R.id.recyclerview, R.id.buttonDelete, true);
        // Withdrawing one of eleven applications leaves 10 on the server.
        awaitListed("apply", 10);
    }

    @Test
    public void twoSavedJobsAreUnsaved() throws Exception {
        client.submitJobDecision("202", "101", "love");
        client.submitJobDecision("204", "102", "love");
        // Unsaving both rows, the second before the first answer is handled, must still clear
        // every saved job on the server.
        rowActionOnTwoRows(Robolectric.buildActivity(JobLoveActivity.class).setup().get(), R.id.recyclerview, R.id.delete_button);
        awaitGone("love");
    }

    @Test
    public void aSavedJobIsAppliedForFromItsRow() throws Exception {
        client.submitJobDecision("204", "102", "love");
        rowAction(Robolectric.buildActivity(JobLoveActivity.class).setup().get(), R.id.recyclerview, R.id.apply_button, true);
        // Applying from a saved job's row records one application on the server.
        awaitListed("apply", 1);
    }

    @Test
    public void twoSkippedJobsAreUnskipped() throws Exception {
        client.submitJobDecision("205", "102", "ignore");
        client.submitJobDecision("202", "101", "ignore");
        rowActionOnTwoRows(Robolectric.buildActivity(JobSkipActivity.class).setup().get(), R.id.recyclerview, R.id.delete_button);
        awaitGone("ignore");
    }

    @Test
    public void twoInterviewsAreCancelled() throws Exception {
        client.submitJobDecision("204", "102", "apply");
        client.submitJobDecision("202", "101", "apply");
        // Each interview is set from the employer side on a job the candidate applied for.
        server.employerAction(MyJobsSupport.EMAIL, "204", "interview");
        server.employerAction(MyJobsSupport.EMAIL, "202", "interview");
        rowActionOnTwoRows(Robolectric.buildActivity(JobInterviewActivity.class).setup().get(), R.id.interview_list, R.id.interview_delete_button);
        awaitGone("interview");
    }

    @Test
    public void anInterviewIsCancelledAfterTheScreenIsRecreated() throws Exception {
        client.submitJobDecision("204", "102", "apply");
        server.employerAction(MyJobsSupport.EMAIL, "204", "interview");
        // recreate() destroys and rebuilds the activity before the tap, so the action runs on the
        // rebuilt screen.
        rowAction(Robolectric.buildActivity(JobInterviewActivity.class).setup().recreate().get(), R.id.interview_list, R.id.interview_delete_button, true);
        awaitGone("interview");
    }

    @Test
    public void twoFollowedCompaniesAreUnfollowed() throws Exception {
        client.followEmployer("103");
        client.followEmployer("104");
        rowActionOnTwoRows(Robolectric.buildActivity(JobFollowActivity.class).setup().get(), R.id.follow_list, R.id.delete_button);
        // Follows are checked through listFollowedEmployers' data array being empty rather than
        // through a job total.
        MyJobsSupport.await(() -> {
            try {
                return MyJobsSupport.json(client.listFollowedEmployers(0)).getJSONArray("data").length() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void theProfileFollowScreenListsTheFollowedCompanies() throws Exception {
        client.followEmployer("103");
        client.followEmployer("104");
        CompanyFollowController activity = Robolectric.buildActivity(CompanyFollowController.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.followed_list);
        // the two companies and the footer row
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anInvitationIsRemoved() throws Exception {
        server.employerAction(MyJobsSupport.EMAIL, "206", "introduce");
        // Removing an invitation here asks for no confirmation, so rowAction presses no dialog
        // button.
        rowAction(Robolectric.buildActivity(JobsInvitedActivity.class).setup().get(), R.id.invited_list, R.id.menu1, false);
        awaitGone("introduce");
    }

    @Test
    public void theInvitationsAreListedAgainAfterARotation() throws Exception {
        server.employerAction(MyJobsSupport.EMAIL, "206", "introduce");
        Activity activity = Robolectric.buildActivity(JobsInvitedActivity.class).setup().recreate().get();
        RecyclerView list = activity.findViewById(R.id.invited_list);
        // After recreate the list must fill again; one child is enough.
        MyJobsSupport.await(() -> list.getChildCount() > 0);
    }

    @Test
    public void theInvitedListRemovesAJobOnConfirm() throws Exception {
        server.employerAction(MyJobsSupport.EMAIL, "207", "introduce");
        // Another screen over the introduce list, with its own ids and a confirm dialog.
        rowAction(Robolectric.buildActivity(ListInvitedJobActivity.class).setup().get(), R.id.list_recycler, R.id.btn_unlove, true);
        awaitGone("introduce");
    }

    @Test
    public void tappingARowOpensItsActionsAndAnActionClosesThem() throws Exception {
        client.submitJobDecision("204", "102", "love");
        client.submitJobDecision("202", "101", "love");
        JobLoveActivity activity = Robolectric.buildActivity(JobLoveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Three items are the two saved jobs plus one more row; the second child must be bound
        // too.
        MyJobsSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);
        // The second row is the one opened, so closing it can only come from tapping the first
        // row.
        View row = list.getChildAt(1);
        SwipeLayout swipe = row.findViewById(R.id.swipe_layout);

        row.findViewById(R.id.swipe_content).performClick();
        // Tapping a row's content opens its swipe actions.
        assertEquals(SwipeLayout.Status.Open, swipe.getOpenStatus());

        // Opening a job's detail closes every open row first.
        list.getChildAt(0).findViewById(R.id.view_button).performClick();
        assertEquals(SwipeLayout.Status.Close, swipe.getOpenStatus());
    }

    @Test
    public void twoInvitationsRemovedOneAfterTheOtherBothLeaveTheList() throws Exception {
        server.employerAction(MyJobsSupport.EMAIL, "206", "introduce");
        server.employerAction(MyJobsSupport.EMAIL, "207", "introduce");
        JobsInvitedActivity activity = Robolectric.buildActivity(JobsInvitedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.invited_list);
        // Three items are the two invitations plus one more row, and both invitation rows must be
        // bound.
        MyJobsSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 1);

        // the second row is tapped while the first one's answer is on its way
        list.getChildAt(0).findViewById(R.id.menu1).performClick();
        // runOneTask runs only the first queued task, leaving anything after it in the queue.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Waits, without running anything, until the main looper has work queued again, which
        // marks the first answer's arrival.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(25);
        // The second row is tapped while that answer is still waiting.
        list.getChildAt(1).findViewById(R.id.menu1).performClick();

        awaitGone("introduce");
        // With both invitations gone only one adapter item is left.
        MyJobsSupport.await(() -> list.getAdapter().getItemCount() == 1);
    }
}
