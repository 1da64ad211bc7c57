/*
 * Builds a video player in code from a VideoView with a centred play button and a full-screen
 * button in the bottom-end corner, and forwards playback events to one MediaPlayerCallback.
 * setSource stores the Uri and starts preparing at once. start, pause, completion and reset keep
 * the play button in step with playback, hiding it while the video plays and showing it when
 * playback stops. Every callback call checks for null, so events before setCallback or after
 * release are dropped.
 */
package vn.ca.hope.candidate.ui.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import videoplayer.MediaPlayerCallback;

/**
 * Video player view: the picture (a VideoView), a play/pause button and a full-screen button.
 * Its events go to the MediaPlayerCallback set on it.
 */
public class EasyVideoPlayerV2 extends FrameLayout {
    private final VideoView videoView;
    private final ImageButton playButton;
    private final ImageButton fullScreenButton;
    private MediaPlayerCallback callback;
    private Activity activity;
    private Uri source;

    public EasyVideoPlayerV2(Context context) {
        this(context, null);
    }

    public EasyVideoPlayerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first so it sits under the two buttons, because a FrameLayout draws its children
        // in the order they were added.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playButton = new ImageButton(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullScreenButton = new ImageButton(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (callback != null) callback.onPrepared();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The play button comes back at the end so the video can be played again.
                playButton.setVisibility(View.VISIBLE);
                if (callback != null) callback.onCompletion();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (callback != null) callback.onError();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to the completion listener.
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the start of buffering is reported; returning false leaves every info event
                // to the player's default handling as well.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && callback != null) callback.onBuffering();
                return false;
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onClickVideoFrame();
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback; start and pause update the button themselves.
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paused first so playback does not go on here while the callback opens the
                // full-screen view with the same source.
                pause();
                if (callback != null) callback.openFullScreen(source);
            }
        });
    }

    /** The activity the player belongs to. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        this.source = source;
        // Setting a source prepares it right away; a null source only clears the field.
        prepare();
    }

    public Uri getSource() {
        return source;
    }

    /** Loads the source into the picture; onPrepared follows once it can play. */
    public void prepare() {
        if (source == null) return;
        if (callback != null) callback.onPreparing();
        videoView.setVideoURI(source);
    }

    public void start() {
        // Without a source this does nothing and reports no start.
        if (source == null) return;
        videoView.start();
        playButton.setVisibility(View.GONE);
        if (callback != null) callback.onStarted();
    }

    public void pause() {
        // Pausing a video that is not playing reports nothing and leaves the button as it is.
        if (!videoView.isPlaying()) return;
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
        if (callback != null) callback.onPaused();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** Stops playback; setSource loads the source again before start() can play it. */
    public void reset() {
        videoView.stopPlayback();
        playButton.setVisibility(View.VISIBLE);
        if (callback != null) callback.onStopped();
    }

    /** Stops playback for good. */
    public void release() {
        videoView.stopPlayback();
        if (callback != null) callback.onPlayerDestroyed();
        // Dropped so no later player event reaches the callback and the activity is no longer
        // referenced.
        callback = null;
        activity = null;
    }
}
