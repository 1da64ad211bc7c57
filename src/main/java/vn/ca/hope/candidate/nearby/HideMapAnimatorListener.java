/*
 * At the end of an animation, sets the activity's bottom sheet to GONE, so it takes no space and
 * gets no touches. It is the counterpart of ShowMapAnimatorListener.
 */
package vn.ca.hope.candidate.nearby;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideMapAnimatorListener extends AnimatorListenerAdapter {
    final NearbyActivity activity;

    HideMapAnimatorListener(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.bottomSheet.setVisibility(View.GONE);
    }
}
