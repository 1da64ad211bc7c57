/*
 * Runnable that starts the activity's shared fade-in animation on one view once it runs, for
 * example from a delayed post.
 */
package vn.ca.hope.candidate.login.activities;

import android.view.View;

final class AnimationStarter implements Runnable {
    final WelcomeActivity activity;
    final View view;

    AnimationStarter(WelcomeActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        view.startAnimation(activity.fadeIn);
    }
}
