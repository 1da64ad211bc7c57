/*
 * Plays a video given as the launching intent's data URI and uploads it as the candidate's profile
 * video. The player view is looked up, wired to this callback and started in onResume, reset in
 * onPause and released in onDestroy; of the player callbacks only openFullScreen does anything.
 * The done menu calls onSubmit, which runs one ApiRequest at a time using the uploading flag. On a
 * status of 1 the returned user is saved locally and RESULT_OK is returned; on failure the flag
 * clears so the user can try again, and pressing back asks for confirmation first.
 */
package vn.ca.hope.candidate.profile.activities;

import videoplayer.MediaPlayerCallback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.ui.player.EasyVideoPlayerV2;

public class UploadVideoActivity extends BaseActivity implements MediaPlayerCallback {
    public static final int DEFAULT_CODE = 0;
    private ProgressDialog progressDialog;
    private EasyVideoPlayerV2 playerView;
    /**
     * Null when the intent has no data; onResume then shows an error toast instead of setting a
     * source.
     */
    private Uri videoUri;
    /**
     * Set when an upload starts and cleared only in onFailure, so repeated done taps during an
     * upload are ignored.
     */
    private boolean uploading = false;

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onPaused() {

    }

    @Override
    public final void onPreparing() {

    }

    @Override
    public final void onPrepared() {

    }

    @Override
    public final void onCompletion() {

    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void openFullScreen(Uri uri) {
        // Hands the URI to FullScreenActivity as its intent data.
        Intent intent = new Intent(this, FullScreenActivity.class);
        intent.setData(uri);
        this.startActivity(intent);
    }

    @Override
    public final void onBuffering() {

    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onClickVideoFrame() {

    }

    @Override
    public final void onStopped() {

    }

    @Override
    public final void onPlayerDestroyed() {

    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_upload_video);

        // Each step failing here is logged; a failed data read still lets the toolbar and progress
        // dialog be set up.
        try {
            try {
                this.videoUri = this.getIntent().getData();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

            this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(this.getString(R.string.please_wait));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    protected final void onDestroy() {
        super.onDestroy();

        // Releasing the player frees its media resources; any error during release is dropped.
        try {
            if (this.playerView != null) {
                this.playerView.release();
                this.playerView = null;
            }

        } catch (Exception e) {
        }
    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_upload_video, menu);
        return true;
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.doneMenuButton) {
                onSubmit();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The reference is cleared after reset so onResume finds the view again and sets its source
     * afresh.
     */
    protected final void onPause() {
        super.onPause();
        try {
            if (this.playerView != null) {
                this.playerView.reset();
                this.playerView = null;
            }
        } catch (Exception e) {
        }
    }

    protected final void onResume() {
        super.onResume();
        try {
            // Looked up on every resume because onPause nulls it; exceptions in this block are
            // dropped silently.
            this.playerView = (EasyVideoPlayerV2) this.findViewById(R.id.vh_video_player);
            this.playerView.setCallback(this);
            if (this.videoUri != null) {
                this.playerView.setSource(this.videoUri);
            } else {
                Toast.makeText(this, R.string.fileErrText, Toast.LENGTH_SHORT).show();
            }

            // Called whether or not a source was set.
            this.playerView.start();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onSubmit() {
        try {
            if (!this.uploading) {
                // The flag is raised before the request starts, so a second call while it runs
                // sends nothing.
                this.uploading = true;
                (new ApiRequest(this, this.uploadCallback)).execute();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Default back navigation is replaced by a dialog; the negative button uses
        // DismissDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.distardChanges);
        builder.setPositiveButton(R.string.actionLeave, new FinishActivityListener(this));
        builder.setNegativeButton(R.string.actionDiscard, new DismissDialogListener());
        builder.show();
    }

    ApiRequest.ApiCallback uploadCallback = new ApiRequest.ApiCallback() {
        @Override
        public final void handleResponse(JSONObject jSONObject) {
            try {
                // A status of 1 means success; the "data" object is parsed into a User and saved
                // to local storage before returning RESULT_OK.
                if (jSONObject.getInt("status") == 1) {
                    User loaded = User.getFromJson(jSONObject.getJSONObject("data"));
                    loaded.saveToLocal(UploadVideoActivity.this.getApplicationContext());
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.uploadSuccess, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Reached for any other status or a parse error, so the flag, dialog and error toast
            // follow the same path as a network failure.
            onFailure();
        }

        @Override
        public final void onStart() {
            progressDialog.show();
        }

        @Override
        public final String buildRequestBody(CandidateApiClient candidateApiClient) {
            // An exception while building the body is logged and an empty body is returned
            // instead.
            try {
                return candidateApiClient.uploadVideoProfile(videoUri);
            } catch (Exception e) {
                ErrorLogger.log(e);
                return "";
            }
        }

        @Override
        public final void onFailure() {
            // Clearing the flag lets the done menu start a new upload.
            uploading = false;
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), R.string.errorText, Toast.LENGTH_SHORT).show();
        }
    };
}
