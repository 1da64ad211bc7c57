/*
 * Lets the user pick or receive an image, PDF or Word file, preview it, give it a title and
 * description and upload it. onCreate either builds fileUri from a path in the "data" extra or
 * opens the system document picker with request code 1000, whose result onActivityResult stores.
 * loadPreview then shows the file's extension for documents or loads an image into the PhotoView.
 * The done menu and the description field's editor action both call submitUpload, which checks the
 * title and runs an ApiRequest whose uploadCallback shows the progress dialog, builds the
 * multipart body from fileUri, both texts and type, and finishes on a status of 1.
 */
package vn.ca.hope.candidate.profile.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.io.File;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.ui.photoview.PhotoView;

public class UploadFileActivity extends BaseActivity {
    TextView extensionLabel;
    /**
     * Null until the "data" extra or the picker supplies a file; the done menu ignores taps while
     * it is null.
     */
    private Uri fileUri;
    PhotoView preview;
    EditText titleField;
    EditText descField;
    private ProgressDialog progressDialog;
    private String type;

    /**
     * For content URIs the extension comes from the ContentResolver MIME type, otherwise from the
     * path. Example: a content URI typed application/pdf gives "pdf", so the label shows "pdf" and
     * the PhotoView is hidden; a path ending in .png gives "png" and takes the image branch.
     */
    private void loadPreview() {
        Uri uri = fileUri;
        String rawExtension = (uri.getScheme().equals("content") ? MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri)) : MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString()));
        // An unknown MIME type or extension yields null, mapped to "" so the comparisons below
        // cannot throw and the file goes to the image branch.
        String extension = rawExtension != null ? rawExtension.toLowerCase() : "";
        if (extension.equals("pdf") || extension.equals("doc") || extension.equals("docx")) {
            this.extensionLabel.setText(extension);
            this.extensionLabel.setVisibility(View.VISIBLE);
            this.preview.setVisibility(View.GONE);
        } else {

            ImageUtils.loadImage(fileUri.toString(), this.preview, imageLoader);
        }
    }

    private void submitUpload() {
        // Only an empty title is refused; the description may be empty.
        if (this.titleField.getText() == null || this.titleField.getText().toString().isEmpty()) {
            Toast.makeText(this, this.getText(R.string.inputValidTitle), Toast.LENGTH_SHORT).show();
            return;
        } else {
            new ApiRequest(this, this.uploadCallback).execute();
        }
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        try {
            // 1000 is the picker's request code. The picked URI replaces fileUri.
            if (i2 == Activity.RESULT_OK && i == 1000) {
                this.fileUri = intent.getData();
                loadPreview();
                return;
            }
            // A cancelled picker leaves no file to upload, so the screen closes.
            if (i2 != Activity.RESULT_OK && i == 1000) {
                this.finish();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_file);
        setSupportActionBar((Toolbar) findViewById(R.id.upload_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.preview = (PhotoView) findViewById(R.id.preview);
        this.titleField = (EditText) findViewById(R.id.titleField);
        this.descField = (EditText) findViewById(R.id.descField);
        this.extensionLabel = (TextView) findViewById(R.id.extensionLabel);
        // Any editor action from the description keyboard submits, whatever its action id.
        this.descField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                submitUpload();
                return true;
            }
        });
        // Not cancelable, so the user waits until uploadCallback dismisses it on a response or
        // failure.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.getString(R.string.please_wait));
        String stringExtra = this.getIntent().getStringExtra("data");
        this.type = this.getIntent().getStringExtra("type");
        // A given path skips the picker entirely.
        if (stringExtra != null) {
            this.fileUri = Uri.fromFile(new File(stringExtra));
            this.loadPreview();
        } else {
            try {
                Intent intent = new Intent();
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
                this.startActivityForResult(intent, 1000);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.doneMenuButton && fileUri != null) {
            this.submitUpload();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    private ApiRequest.ApiCallback uploadCallback = new ApiRequest.ApiCallback() {
        @Override
        public final void handleResponse(JSONObject jSONObject) {
            try {
                // A status other than 1, or an unreadable response, falls through to dismiss the
                // dialog and keep the screen open so the user can retry.
                if (jSONObject.getInt("status") == 1) {
                    Context context = UploadFileActivity.this;
                    Toast.makeText(context, context.getString(R.string.uploadSuccess), Toast.LENGTH_SHORT).show();
                    UploadFileActivity.this.progressDialog.dismiss();
                    UploadFileActivity.this.finish();
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            UploadFileActivity.this.progressDialog.dismiss();
        }

        @Override
        public final void onStart() {
            UploadFileActivity.this.progressDialog.show();
        }

        @Override
        public final String buildRequestBody(CandidateApiClient candidateApiClient) {
            // Opened from UserFilesActivity there is no "type" extra; the multipart writer needs a
            // value for every field, so no type is sent as an empty one.
            String uploadType = UploadFileActivity.this.type != null ? UploadFileActivity.this.type : "";
            return candidateApiClient.uploadCandidateFile(UploadFileActivity.this.fileUri, UploadFileActivity.this.titleField.getText().toString(), UploadFileActivity.this.descField.getText().toString(), uploadType);
        }

        @Override
        public final void onFailure() {
            UploadFileActivity.this.progressDialog.dismiss();
        }
    };
}
