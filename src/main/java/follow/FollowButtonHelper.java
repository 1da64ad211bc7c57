package follow;

import android.app.Activity;
import android.view.View;

import vn.ca.hope.candidate.R;

/**
 * The follow / unfollow pair of an employer page: the container holds both buttons and one of
 * them shows at a time.
 */
public final class FollowButtonHelper {
    private final View followButton;
    private final View unfollowButton;

    public FollowButtonHelper(Activity activity, View container) {
        this.followButton = container.findViewById(R.id.btnFollow);
        this.unfollowButton = container.findViewById(R.id.btnUnfollow);
    }

    public void setOnFollowClickListener(View.OnClickListener listener) {
        followButton.setOnClickListener(listener);
    }

    public void setOnUnfollowClickListener(View.OnClickListener listener) {
        unfollowButton.setOnClickListener(listener);
    }

    /** true shows the follow button (not following yet), false the unfollow button. */
    public void showFollowButton(boolean show) {
        followButton.setVisibility(show ? View.VISIBLE : View.GONE);
        unfollowButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
