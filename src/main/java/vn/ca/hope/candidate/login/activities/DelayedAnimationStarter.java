/*
 * Runnable that starts the activity's shared fade-in animation on a view; WelcomeActivity posts it
 * 300 ms after creation for the birthday row.
 */
package vn.ca.hope.candidate.login.activities;

import android.view.View;

final class DelayedAnimationStarter implements Runnable{

        private final WelcomeActivity activity;
        private final View view;

        DelayedAnimationStarter(WelcomeActivity activity, View view){
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void run() {
            view.startAnimation(activity.fadeIn);
        }
    }
