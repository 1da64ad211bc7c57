/*
 * Plays the video whose Uri arrives as the intent's data in an EasyVideoPlayerV2, locked to
 * landscape, under an untitled toolbar with up navigation. Of the player callbacks only two do
 * anything: openFullScreen ends the activity, and a tap on the video frame shows or hides the
 * toolbar by flipping its tag.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import videoplayer.MediaPlayerCallback;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.ui.player.EasyVideoPlayerV2;

public class FullScreenActivity extends BaseActivity {
    private EasyVideoPlayerV2 videoPlayer;
    private Toolbar toolbar;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoPlayer = (EasyVideoPlayerV2) findViewById(R.id.videoPlayer);
        // getData() returns the Uri set on the launching Intent, which goes straight to the player
        // as its source.
        Uri url = getIntent().getData();
        videoPlayer.setSource(url);
        videoPlayer.setCallback(new MediaPlayerCallback() {
            @Override
            public void onPreparing() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onSubmit() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onPaused() {

            }

            @Override
            public void onPlayerDestroyed() {

            }

            // The full-screen button, pressed in full screen, ends the activity.
            @Override
            public void openFullScreen(Uri url) {
                finish();
            }

            @Override
            public void onStopped() {

            }

            @Override
            public void onClickVideoFrame() {
                // The toolbar's tag must already be set before the first tap, because equals is
                // called on it; "hide" means hidden, and any other value counts as shown, so that
                // tap hides it.
                Object check = toolbar.getTag();
                if (check.equals("hide")) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setTag("show");
                } else {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setTag("hide");
                }
            }
        });
        // Orientation is forced to landscape before playback, and start() comes after setSource
        // and setCallback so the callback is in place for every playback event.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoPlayer.start();

    }
}
