/*
 * Lets the user rotate and crop one image, then returns the result to the caller. A launch method
 * puts the image URI into an intent started for result, adding an avatar flag in the avatar
 * variant. onCreate loads the URI into a CropImageView and closes with a toast if loading fails.
 * The save menu item starts an asynchronous crop whose result goes to CropListener, which saves it
 * and sets this activity's result.
 */
package vn.ca.hope.candidate.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.canhub.cropper.CropImageView;

import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ImageEditorActivity extends BaseActivity {
    CropImageView cropView;
    /**
     * Read by SaveCroppedBitmapTask to decide whether to scale the crop down. It is false unless
     * the activity was launched through launchAvatarEditor.
     */
    boolean avatarMode = false;

    public static void launchEditor(Activity activity, Uri resourceUri) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, ImageEditorActivity.class);
            intent.setData(resourceUri);
            // Both launch methods use request code 1112; the avatar variant differs only by its
            // extra.
            activity.startActivityForResult(intent, 1112);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public static void launchAvatarEditor(Activity activity, Uri resourceUri) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, ImageEditorActivity.class);
            intent.putExtra("avatar", true);
            intent.setData(resourceUri);
            activity.startActivityForResult(intent, 1112);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(vn.ca.hope.candidate.R.layout.activity_image_editor);
        Toolbar editorToolbar = this.findViewById(vn.ca.hope.candidate.R.id.toolbar);
        this.setSupportActionBar(editorToolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.avatarMode = this.getIntent().getBooleanExtra("avatar", false);

        this.cropView = this.findViewById(vn.ca.hope.candidate.R.id.cropView);
        this.cropView.resetCropRect();
        this.cropView.setOnCropImageCompleteListener(new CropListener(this));
        // Registered before setImageUriAsync so a load error is reported through it. On error the
        // user sees a toast and the activity closes without setting a result.
        this.cropView.setOnSetImageUriCompleteListener(new CropImageView.OnSetImageUriCompleteListener() {
            @Override
            public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
                if (error != null) {
                    ErrorLogger.log(error);
                    Toast.makeText(ImageEditorActivity.this.getApplicationContext(), getString(vn.ca.hope.candidate.R.string.crop_error_create), Toast.LENGTH_SHORT).show();
                    ImageEditorActivity.this.finish();
                }
            }
        });
        try {
            // A URI that fails synchronously is handled the same way as an asynchronous load
            // error.
            this.cropView.setImageUriAsync(this.getIntent().getData());
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            Toast.makeText(this.getApplicationContext(), getString(vn.ca.hope.candidate.R.string.crop_error_create), Toast.LENGTH_SHORT).show();
            this.finish();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(vn.ca.hope.candidate.R.menu.menu_image_editor, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case vn.ca.hope.candidate.R.id.rotate:
                // Each tap turns the image a further 90 degrees.
                this.cropView.rotateImage(90);
                break;
            case vn.ca.hope.candidate.R.id.save:
                // Crops asynchronously as JPEG at quality 90 with RESIZE_INSIDE. The finished crop
                // is delivered to CropListener, which saves it off the UI thread.
                this.cropView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, 0, 0, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null);
                break;
        }

        // Every item, handled here or not, also goes to the base implementation, and its return
        // value is passed back.
        return super.onOptionsItemSelected(item);
    }
}
