package camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

import callbacks.ImagePickerCallback;

/**
 * Takes a photo with the camera app (the kbeanie multipicker's camera picker, which is not
 * served): pickImage starts the camera, under request code 4222, writing to a new file in the
 * app's pictures folder and returns that file's path; submit hands the camera's result to the
 * callback.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 4222;
    private final Activity activity;
    private ImagePickerCallback callback;
    private String path;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ImagePickerCallback callback) {
        this.callback = callback;
    }

    public void enableMetadata() {
    }

    public void enableThumbnails() {
    }

    public void reinitialize(String path) {
        this.path = path;
    }

    public String pickImage() {
        try {
            File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            File file = new File(dir != null ? dir : activity.getFilesDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            path = file.getAbsolutePath();
            Uri output;
            try {
                output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (Exception noProvider) {
                output = Uri.fromFile(file);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
        return path;
    }

    public void submit(Intent data) {
        if (callback == null) {
            return;
        }
        if (path != null && new File(path).exists()) {
            callback.onImagesChosen(Collections.singletonList(new ChosenImage(path)));
        } else {
            callback.onError("No image taken");
        }
    }
}
