/*
 * At the end of an animation, makes the activity's bottom sheet visible. It is the counterpart of
 * HideMapAnimatorListener, which sets it to GONE.
 */
package vn.ca.hope.candidate.nearby;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowMapAnimatorListener extends AnimatorListenerAdapter {
    final NearbyActivity activity;

    ShowMapAnimatorListener(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.bottomSheet.setVisibility(View.VISIBLE);
    }
}
