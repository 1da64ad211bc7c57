/*
 * Loads the video guide screen. onStart shows a progress dialog; handleResponse copies the reply's
 * text and image URL into the activity and appends one DetailVideo per detail entry; onComplete
 * hides the progress dialog, sets the hint text, loads thumbnails with Glide and, if the user has
 * uploaded a video, prepares the player with it. The detail list is read by index, so its order
 * follows the reply.
 */
package vn.ca.hope.candidate.profile.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.DetailVideo;
import vn.ca.hope.candidate.ui.RoundedImageView;

final class VideoGuideLoadCallback implements ServerRequestTask.RequestCallback {    
    @Override
    public String buildRequestBody(CandidateApiClient hopeClient) {
        String videoGuide = hopeClient.getVideoGuide();
        return videoGuide;
    }

    final VideoGuideActivity activity;

    VideoGuideLoadCallback(VideoGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onFailure() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onComplete() {
        activity.progressDialog.dismiss();
        // videoUrl holds the reply's "text" field; it is parsed as HTML, so markup in it is
        // rendered in hintView.
        activity.hintView.setText(Html.fromHtml(activity.videoUrl));
        RequestBuilder<Drawable> imageRequest;
        RoundedImageView targetView;
        // An uploaded video takes priority: the player is attached, given that URI and prepared,
        // and the second detail thumbnail goes into thumbnail1; otherwise the urlImage value, if
        // any, goes into thumbnail.
        if (!TextUtils.isEmpty(activity.user.getVideo_upload())) {
            activity.videoPlayer.attach(activity);
            activity.videoPlayer.setSource(Uri.parse(activity.user.getVideo_upload()));
            activity.videoPlayer.prepare();
            imageRequest = Glide.with(activity).load(VideoGuideActivity.getDetailVideos(activity).get(1).getImg_thumbnail());
            targetView = activity.thumbnail1;
        } else if (!TextUtils.isEmpty(activity.title)) {
            imageRequest = Glide.with(activity).load(activity.title);
            targetView = activity.thumbnail;
        } else {
            // With neither source nothing is loaded here; entry 0 below is still read.
            imageRequest = null;
            targetView = null;
        }
        if (imageRequest != null) {
            imageRequest.into(targetView);
        }
        // Entry 0 supplies thumbnail2's image and titleView's text, each set only when non-empty;
        // this needs at least one detail entry, and the uploaded-video branch needs two.
        if (!TextUtils.isEmpty(VideoGuideActivity.getDetailVideos(activity).get(0).getImg_thumbnail())) {
            Glide.with(activity).load(VideoGuideActivity.getDetailVideos(activity).get(0).getImg_thumbnail()).into(activity.thumbnail2);
        }
        if (!TextUtils.isEmpty(VideoGuideActivity.getDetailVideos(activity).get(0).getText_thumbnail())) {
            activity.titleView.setText(VideoGuideActivity.getDetailVideos(activity).get(0).getText_thumbnail());
        }
    }

    @Override
    public boolean handleResponse(JSONObject response) {
        try {
            if (response.getInt("status") == 1) {
                JSONObject data = response.getJSONObject("data");
                activity.videoUrl = data.getString("text");
                activity.title = data.getString("urlImage");
                // Required in the response; the value itself is not used
                data.getString("urlVideo");
                JSONArray detailArray = data.getJSONArray("detail");
                // Entries are appended to the activity's list without clearing it; any missing
                // field throws a JSONException, handleResponse returns false and entries added
                // before it stay.
                for (int i = 0; i < detailArray.length(); i++) {
                    JSONObject item = detailArray.getJSONObject(i);
                    DetailVideo detailVideo = new DetailVideo();
                    detailVideo.setText_thumbnail(item.getString("text_thumbnail"));
                    detailVideo.setImg_thumbnail(item.getString("img_thumbnail"));
                    detailVideo.setText_detail(item.getString("text_detail"));
                    detailVideo.setUrl_video_detail(item.getString("url_video_detail"));
                    VideoGuideActivity.getDetailVideos(activity).add(detailVideo);
                }
                return true;
            }
        } catch (JSONException e) {
        }
        return false;
    }
    
}
