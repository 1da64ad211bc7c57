/*
 * Shows the video guide. onCreate binds the views, gives the main player a
 * VideoGuideMediaCallback, wires two thumbnails to example indexes, and last starts the load
 * request with VideoGuideLoadCallback. Examples live in detailVideos, reached from outside through
 * getDetailVideos. A tap opens a dialog whose player is held in dialogPlayer until
 * resetDialogPlayer or onDestroy.
 */
package vn.ca.hope.candidate.profile.activities;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.profile.fragments.MessageDialog;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DetailVideo;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.ui.RoundedImageView;
import vn.ca.hope.candidate.ui.player.EasyVideoPlayerV2;

/**
 * How to make a video profile: the guide text and example videos from the server, and the
 * candidate's own video when one is uploaded. Tapping an example plays it in a dialog.
 */
public class VideoGuideActivity extends BaseActivity {
    ProgressDialog progressDialog;
    TextView hintView;
    TextView titleView;
    /** The guide text ("text" of the answer). */
    String videoUrl;
    /** The guide picture ("urlImage" of the answer). */
    String title;
    User user;
    EasyVideoPlayerV2 videoPlayer;
    EasyVideoPlayerV2 dialogPlayer;
    RoundedImageView thumbnail;
    RoundedImageView thumbnail1;
    RoundedImageView thumbnail2;
    /**
     * Starts empty. The thumbnails index into it, so a tap before it is filled does nothing.
     */
    private final ArrayList<DetailVideo> detailVideos = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so whatever a caller adds is what showDetailVideo later
     * reads.
     */
    static ArrayList<DetailVideo> getDetailVideos(VideoGuideActivity activity) {
        return activity.detailVideos;
    }

    /**
     * Only drops the reference and does not release the player, so onDestroy then skips it.
     */
    static void resetDialogPlayer(VideoGuideActivity activity) {
        activity.dialogPlayer = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_guide);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        user = User.getLocalUser(this);
        hintView = findViewById(R.id.video_guide_hint);
        titleView = findViewById(R.id.video_guide_title);
        videoPlayer = findViewById(R.id.video_guide_player);
        thumbnail = findViewById(R.id.video_guide_thumbnail);
        thumbnail1 = findViewById(R.id.video_guide_thumbnail1);
        thumbnail2 = findViewById(R.id.video_guide_thumbnail2);
        videoPlayer.setCallback(new VideoGuideMediaCallback(this));
        // The first example sits under thumbnail2, the second under thumbnail1.
        thumbnail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailVideo(0);
            }
        });
        thumbnail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailVideo(1);
            }
        });
        // Built here but not shown in this method; setCancelable(false) means the back key will
        // not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The request starts only after every view and listener above is set up.
        new ServerRequestTask(this, new VideoGuideLoadCallback(this)).execute();
    }

    private void showDetailVideo(int index) {
        // Guards against taps before loading or with too few examples. With one example loaded
        // (size 1), a tap on thumbnail1 asks for index 1 and returns.
        if (index >= detailVideos.size()) {
            return;
        }
        DetailVideo detailVideo = detailVideos.get(index);
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContentView(R.layout.dialog_video_guide);
        ((TextView) dialog.findViewById(R.id.dialog_video_text)).setText(detailVideo.getText_detail());
        // Kept in the field so onDestroy can release it if the activity ends while the dialog is
        // open.
        dialogPlayer = dialog.findViewById(R.id.dialog_video_player);
        dialogPlayer.setCallback(new VideoGuideMediaCallback(this));
        dialogPlayer.setSource(Uri.parse(detailVideo.getUrl_video_detail()));
        dialog.findViewById(R.id.dialog_video_close).setOnClickListener(new VideoGuideDialogClickListener(this, dialog));
        dialog.show();
        dialogPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoPlayer is always bound in onCreate. dialogPlayer exists only after an example was
        // opened and not reset, hence the null check.
        videoPlayer.release();
        if (dialogPlayer != null) {
            dialogPlayer.release();
            dialogPlayer = null;
        }
    }
}
