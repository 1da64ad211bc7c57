package videoplayer;

import android.net.Uri;

/**
 * Events of EasyVideoPlayerV2, told to the screen that shows it.
 */
public interface MediaPlayerCallback {

    void onPreparing();

    void onPrepared();

    void onBuffering();

    void onStarted();

    void onPaused();

    void onStopped();

    void onCompletion();

    void onRetry();

    void onSubmit();

    void onError();

    /** A tap on the picture. */
    void onClickVideoFrame();

    /** The full-screen button: the screen opens (or, when full screen, leaves) the full-screen player. */
    void openFullScreen(Uri uri);

    void onPlayerDestroyed();
}
