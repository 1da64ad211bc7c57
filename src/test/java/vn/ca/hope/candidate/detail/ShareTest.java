/*
 * Tests for sharing a job, each with a new stub server and the demo account signed in. Two tests
 * open ShareJobActivity for job 211 directly. One checks that the picked friend receives a
 * notification, and the other checks that the row check state survives rebinding. The third test
 * goes through the job page's share sheet into a mail dialog and reads the mail the stub server
 * recorded.
 */
package vn.ca.hope.candidate.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.detail.DetailTestSupport.ask;
import static vn.ca.hope.candidate.detail.DetailTestSupport.open;
import static vn.ca.hope.candidate.detail.DetailTestSupport.signIn;
import static vn.ca.hope.candidate.detail.DetailTestSupport.waitUntil;
import static vn.ca.hope.candidate.detail.JobDetailTest.jobPage;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.candidate.adapters.FriendAdapter;
import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;

/** Sharing a job: with friends in the app, and by e-mail from the job page's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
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
    public void aFriendPickedInTheListGetsTheJob() throws Exception {
        Activity share = open(app, "vn.ca.hope.candidate.detail.activities.ShareJobActivity", new Intent().putExtra("job_id", "211"));
        RecyclerView friends = share.findViewById(R.id.recyclerview);
        waitUntil(() -> friends.findViewHolderForAdapterPosition(0) != null);
        // Clicking the row ticks the first friend, and the confirm menu item sends the share,
        // which finishes the activity.
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(share).clickMenuItem(R.id.action_confirm);
        waitUntil(share::isFinishing);

        // The test expects binh to be demo's first friend. The new notices are read with binh's
        // session, after switching accounts.
        signIn(app, "binh@example.com", "password1");
        String notices = ask(app, "api/notification/get-notification-new").getJSONArray("data").toString();
        assertTrue(notices.contains("shared a job with you: Content writer"));
    }

    @Test
    public void aRecycledRowShowsItsOwnFriendsCheck() {
        // Registering another account should give the friend list a second row to rebind into,
        // since the wait below needs position 1.
        new CandidateApiClient(app).registerCandidate("Tran Thi Chi", "chi@example.com", "", "1998-03-02");
        Activity share = open(app, "vn.ca.hope.candidate.detail.activities.ShareJobActivity", new Intent().putExtra("job_id", "211"));
        RecyclerView friends = share.findViewById(R.id.recyclerview);
        waitUntil(() -> friends.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder row = friends.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();

        // scrolling hands the row to another friend
        friends.getAdapter().bindViewHolder(row, 1);
        // The holder now shows friend 1, who was never ticked, while the adapter data still holds
        // friend 0's tick. A check state kept only on the view would fail one of these two
        // asserts.
        assertFalse(((CheckBox) row.itemView.findViewById(R.id.checkbox)).isChecked());
        assertTrue(((FriendAdapter) friends.getAdapter()).getFriends().get(0).isChecked());
    }

    @Test
    public void byEmailFromTheJobPageReachesTheServer() throws Exception {
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "207"));
        page.findViewById(R.id.layoutInfo).performClick();
        // layoutInfo opens the share sheet, and shareByMail in that sheet opens the mail dialog,
        // whose edtComment field takes the address.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareByMail).performClick();
        AlertDialog mail = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.edtComment)).setText("friend@example.com");
        mail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // lastMailTo returns an empty string until the server has received mail for that address,
        // so the test polls it. The body is then expected to start with the job title.
        waitUntil(() -> !server.lastMailTo("friend@example.com").isEmpty());
        assertTrue(server.lastMailTo("friend@example.com").startsWith("Cashier"));
    }
}
