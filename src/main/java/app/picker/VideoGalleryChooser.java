package app.picker;

import android.app.Activity;
import android.content.Intent;

import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.Collections;

import app.picker.callback.VideoChosenCallback;

/**
 * Picks a video from the device (the kbeanie multipicker's video picker, which is not served):
 * pick opens the system chooser for videos under request code 5333; handleResult hands the chosen
 * video's address to the callback.
 */
public class VideoGalleryChooser {
    public static final int REQUEST_CODE = 5333;
    private final Activity activity;
    private VideoChosenCallback callback;

    public VideoGalleryChooser(Activity activity) {
        this.activity = activity;
    }

    public void prepare() {
    }

    public void configure() {
    }

    public void setCallback(VideoChosenCallback callback) {
        this.callback = callback;
    }

    public void pick() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    public void handleResult(Intent data) {
        if (callback == null) {
            return;
        }
        if (data != null && data.getData() != null) {
            callback.onVideosSelected(Collections.singletonList(new ChosenVideo(data.getData().toString())));
        } else {
            callback.onError("No video chosen");
        }
    }
}
