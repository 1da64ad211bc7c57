package app.picker.callback;

import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.List;

/**
 * Hears what the video pickers got: the videos, or why there are none.
 */
public interface VideoChosenCallback {
    void onVideosSelected(List<ChosenVideo> videos);

    void onError(String message);
}
