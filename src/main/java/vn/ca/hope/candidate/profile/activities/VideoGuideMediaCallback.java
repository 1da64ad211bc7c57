package vn.ca.hope.candidate.profile.activities;

import android.content.Intent;
import android.net.Uri;

import app.media.MediaPlayerCallback;

/**
 * Only full-screen requests are acted on; every playback event is ignored.
 */
final class VideoGuideMediaCallback implements MediaPlayerCallback {
    final VideoGuideActivity activity;

    VideoGuideMediaCallback(VideoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoPaused() {
    }

    @Override
    public void onVideoStopped() {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoSeeked() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoReset() {
    }

    @Override
    public void onVideoClosed() {
    }

    @Override
    public void onVideoRetry() {
    }
    
    @Override
    public void openFullScreen(Uri uri) {
        // The video Uri travels as the intent data, not as an extra.
        Intent intent = new Intent(activity, FullScreenActivity.class);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
