/*
 * Collects a subject and a message and sends them as feedback through ApiRequest. The feedback
 * menu item checks both fields and starts the request. feedbackCallback shows a non-cancelable
 * progress dialog on start and reads both fields to build the body. On status 1 it closes the
 * screen with a success toast. Any other reply, a parse error or a failure only hides the dialog
 * and leaves the input on screen for another try.
 */
package vn.ca.hope.candidate.home.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public class FeedbackActivity extends BaseActivity {
    private EditText subjectInput;
    private EditText contentInput;
    private ProgressDialog progressDialog;

    ApiRequest.ApiCallback feedbackCallback = new ApiRequest.ApiCallback() {

        public final void onStart() {
            progressDialog.show();
        }

        public final String buildRequestBody(CandidateApiClient apiClient) {
            return apiClient.sendFeedback(subjectInput.getText().toString(), contentInput.getText().toString());
        }

        public final void handleResponse(JSONObject jsonObject) {
            try {
                if (jsonObject.getInt("status") == 1) {
                    // Dismissed before finish(), and the return below skips the second dismiss.
                    progressDialog.dismiss();
                    finish();
                    // The application context is used for the toast because this activity has just
                    // been told to finish.
                    Toast.makeText(getApplicationContext(), R.string.label_feedback_success, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Reached for a status other than 1 or a parse exception.
            progressDialog.dismiss();
        }

        public final void onFailure() {
            progressDialog.dismiss();
        }
    };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_feedback);
            Toolbar appbar = (Toolbar) findViewById(R.id.feedback_appbar);
            setSupportActionBar(appbar);
            getSupportActionBar().setTitle(R.string.label_feedback);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            subjectInput = (EditText) findViewById(R.id.subject);
            contentInput = (EditText) findViewById(R.id.json_body);
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so only the callback paths close it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.label_sending));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.feedback) {
            // Both fields must be non-empty; text made only of spaces counts as filled.
            if (subjectInput.getText() == null || subjectInput.getText().toString().isEmpty() || contentInput.getText() == null || contentInput.getText().toString().isEmpty()) {
                Toast.makeText(this, R.string.label_no_feedback_input, Toast.LENGTH_SHORT).show();
            } else {
                new ApiRequest(getApplicationContext(), feedbackCallback).execute();
            }
        }
        // The result of super is returned for every item, including after the feedback item was
        // handled.
        return super.onOptionsItemSelected(item);
    }
}
