/*
 * Runs when a card's swipe-out animation ends and clears the swipe view's tracked top card, which
 * it reaches through the owning touch listener's callback. With that card cleared, the next
 * onLayout rebuilds the stack instead of keeping the card that left.
 */
package vn.ca.hope.candidate.home.ui.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SwipeOutAnimatorListener extends AnimatorListenerAdapter {
    final FlingTouchListener owner;
    final boolean toLeft;

    SwipeOutAnimatorListener(FlingTouchListener owner, boolean toLeft) {
        this.owner = owner;
        this.toLeft = toLeft;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if(toLeft){
            ((SwipeAdapterEmptyHandler)owner.listener).adapterView.topView = null;
        } else {
            ((SwipeAdapterEmptyHandler)owner.listener).adapterView.topView = null;
        }
    }
}
