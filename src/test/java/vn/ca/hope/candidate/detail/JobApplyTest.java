/*
 * Robolectric tests that open the job page against a local stub server, press Apply, and check
 * which path the page takes for each job. The paths are the similar-jobs screen, a CV picker, the
 * apply form, a profile editor, the files screen, or a question whose negative answer withdraws
 * the application. Each test starts a new StubServer, points the app at it through the
 * hope.server.url system property, and signs in as one of two accounts. applyOn is the step every
 * test shares, and the server's records are then read back through DetailTestSupport's jobsMarked
 * and ask helpers.
 */
package vn.ca.hope.candidate.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.ca.hope.candidate.detail.DetailTestSupport.ask;
import static vn.ca.hope.candidate.detail.DetailTestSupport.jobsMarked;
import static vn.ca.hope.candidate.detail.DetailTestSupport.signIn;
import static vn.ca.hope.candidate.detail.DetailTestSupport.waitUntil;
import static vn.ca.hope.candidate.detail.JobDetailTest.jobPage;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;

/** Applying from the job page, and what the page does with each answer of the server. */
@RunWith(RobolectricTestRunner.class)
public class JobApplyTest {
    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        // The property is set from baseUrl only after start, so it names the address the server
        // actually took.
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that later code in the same JVM does not reach a server that has stopped.
        System.clearProperty("hope.server.url");
    }

    /**
     * Clicks Apply and returns the intent of the activity the page started for result, or null
     * when the click ended in a dialog or in the page finishing. It fails at once if Apply is
     * hidden or disabled. getNextStartedActivityForResult consumes the start, so a later peek in
     * the same test sees only newer starts.
     */
    private Intent applyOn(AppCompatActivity page) {
        View apply = page.findViewById(R.id.buttonApply);
        assertTrue("Apply is shown and enabled", apply.isShown() && apply.isEnabled());
        apply.performClick();
        // Any of three outcomes ends the wait, because which one the page takes depends on the
        // server's answer for that job.
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null || ShadowDialog.getLatestDialog() != null || page.isFinishing());
        // The peek runs first because reading .intent with no started activity would fail on the
        // dialog and finishing outcomes.
        return shadowOf(page).peekNextStartedActivityForResult() == null ? null : shadowOf(page).getNextStartedActivityForResult().intent;
    }

    @Test
    public void appliesThenOffersTheSimilarJobs() throws Exception {
        // Job 201 with the demo account is accepted at once: the id appears among the applied
        // jobs, the page starts SimillarJobActivity, and the page finishes.
        signIn(app, "demo@example.com", "secret123");
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "201"));
        RecyclerView similar = page.findViewById(R.id.recyclerviewCategory);
        waitUntil(() -> similar.getAdapter().getItemCount() > 0);
        Intent next = applyOn(page);
        assertTrue(jobsMarked(app, "apply").contains("201"));
        assertEquals("vn.ca.hope.candidate.home.activities.SimillarJobActivity", next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withCvsTheChosenCvIsSent() throws Exception {
        signIn(app, "demo@example.com", "secret123");
        // A temp file with a PDF header is uploaded twice under two titles, so the picker has two
        // rows. Only the second answer is kept for comparison.
        File cv = File.createTempFile("resume", ".pdf");
        Files.write(cv.toPath(), "%PDF-1.4 my cv".getBytes());
        new CandidateApiClient(app).uploadCandidateFile(Uri.fromFile(cv), "CV 2024", "", "cv");
        JSONObject second = new JSONObject(new CandidateApiClient(app).uploadCandidateFile(Uri.fromFile(cv), "CV short", "", "cv"));
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "202"));
        applyOn(page);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView cvs = picker.findViewById(R.id.listCvUser);
        // Two rows means the demo account had no CVs before the uploads.
        assertEquals(2, cvs.getAdapter().getItemCount());
        // The test expects row 1 to be the "CV short" upload. The final assert checks this against
        // what the server stored.
        waitUntil(() -> cvs.findViewHolderForAdapterPosition(1) != null);
        cvs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_container_check_box).performClick();
        picker.findViewById(R.id.btn_apply_cv).performClick();
        waitUntil(() -> jobsMarked(app, "apply").contains("202"));
        // The test waits for both the server mark and the disabled button, so the assert below
        // runs after the page has handled the answer.
        waitUntil(() -> !page.findViewById(R.id.buttonApply).isEnabled());
        assertEquals(second.getJSONObject("data").getString("candidate_file_upload_id"), appliedCv("202"));
    }

    private String appliedCv(String jobId) throws Exception {
        // Reads apply_cv_id from the server's record of the job, which is the CV that the
        // application carried.
        return ask(app, "api/job-ref/get", "job_id", jobId).getJSONObject("data").getString("apply_cv_id");
    }

    @Test
    public void missingBasicFieldsOpenTheApplyFormOnThem() throws Exception {
        // The binh account lacks a basic field, so Apply opens ApplyController on the "tel" field
        // and passes the job id along.
        signIn(app, "binh@example.com", "password1");
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "204"));
        Intent next = applyOn(page);
        assertEquals("vn.ca.hope.candidate.profile.controllers.ApplyController", next.getComponent().getClassName());
        assertEquals("tel", next.getStringExtra("Update_Field"));
        assertEquals("204", next.getStringExtra("job_id"));
    }

    @Test
    public void aMissingProfilePartOpensItsEditor() throws Exception {
        signIn(app, "demo@example.com", "secret123");
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "210"));
        applyOn(page);
        // The cast expects the latest dialog to be an AlertDialog. Any other dialog would raise
        // ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent editor = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("vn.ca.hope.candidate.profile.views.ProfileGioithieuView", editor.getComponent().getClassName());
    }

    @Test
    public void aJobAskingForADocumentOpensTheFilesScreen() throws Exception {
        signIn(app, "demo@example.com", "secret123");
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "213"));
        applyOn(page);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent files = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("vn.ca.hope.candidate.profile.activities.UserFilesActivity", files.getComponent().getClassName());
    }

    @Test
    public void answeringNoToTheJobsQuestionTakesTheApplicationBack() throws Exception {
        signIn(app, "demo@example.com", "secret123");
        AppCompatActivity page = jobPage(app, new Intent().putExtra("job_id", "206"));
        applyOn(page);
        // The application is recorded before the question is answered, so answering no must remove
        // an existing mark.
        assertTrue(jobsMarked(app, "apply").contains("206"));
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Withdrawal reaches the server asynchronously, so the mark is polled until it is gone.
        waitUntil(() -> !jobsMarked(app, "apply").contains("206"));
        assertTrue(page.isFinishing());
    }
}
