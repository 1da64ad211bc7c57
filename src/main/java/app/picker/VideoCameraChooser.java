package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.io.File;
import java.util.Collections;

import app.picker.callback.VideoChosenCallback;

/**
 * Records a video with the camera app (the kbeanie multipicker's camera video picker, which is not
 * served): capture starts the camera under request code 6444, writing to a new file in the app's
 * movies folder, and returns that file's path; handleResult hands the recorded file to the
 * callback.
 */
public class VideoCameraChooser {
    public static final int REQUEST_CODE = 6444;
    private final Activity activity;
    private VideoChosenCallback callback;
    private String path;

    public VideoCameraChooser(Activity activity) {
        this.activity = activity;
    }

    public void prepare() {
    }

    public void configure() {
    }

    public void setCallback(VideoChosenCallback callback) {
        this.callback = callback;
    }

    public void setOutputPath(String path) {
        this.path = path;
    }

    public String capture() {
        try {
            File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES);
            File file = new File(dir != null ? dir : activity.getFilesDir(), "video_" + System.currentTimeMillis() + ".mp4");
            path = file.getAbsolutePath();
            Uri output;
            try {
                output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (Exception noProvider) {
                output = Uri.fromFile(file);
            }
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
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

    public void handleResult(Intent data) {
        if (callback == null) {
            return;
        }
        if (path != null && new File(path).exists()) {
            callback.onVideosSelected(Collections.singletonList(new ChosenVideo(Uri.fromFile(new File(path)).toString())));
        } else {
            callback.onError("No video recorded");
        }
    }
}
