package vn.ca.hope.candidate.profile.activities;

import android.content.Intent;
import android.net.Uri;

import videoplayer.MediaPlayerCallback;

/**
 * Media player listener for the video guide screen: the twelve event callbacks do nothing, and
 * only openFullScreen acts, starting FullScreenActivity with the given URI as the intent data.
 */
final class VideoGuideMediaCallback implements MediaPlayerCallback {
    final VideoGuideActivity activity;

    VideoGuideMediaCallback(VideoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onPlayerDestroyed() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onSubmit() {
    }

    @Override
    public void onClickVideoFrame() {
    }
    
    @Override
    public void openFullScreen(Uri uri) {
        // The URI travels as the intent's data rather than an extra, so FullScreenActivity reads
        // it through getData().
        Intent intent = new Intent(activity, FullScreenActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
