package vn.ca.hope.candidate.login.activities;

import nl.dionsegijn.konfetti.KonfettiView;

import androidx.core.content.ContextCompat;

import particles.Shape;
import particles.Size;
import confetti.ConfettiSystem;
import vn.ca.hope.candidate.R;

/**
 * Streams confetti over the viewKonfetti view in four theme colours. Any exception is dropped, so
 * a missing view only means no effect.
 */
final class ConfettiRunnable implements Runnable {

        private final WelcomeActivity activity;

        ConfettiRunnable(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                KonfettiView confetti = activity.findViewById(R.id.viewKonfetti);
                ConfettiSystem system = new ConfettiSystem(confetti);
                system.addColors(ContextCompat.getColor(activity, 2131099827),
                                ContextCompat.getColor(activity, 2131099824),
                                ContextCompat.getColor(activity, 2131099826),
                                ContextCompat.getColor(activity, 2131099825));
                system.setDefaultDirection();
                system.setDefaultSpeed();
                system.enableFadeOut();
                system.setDefaultTimeToLive();
                system.addShapes(Shape.RECT, Shape.CIRCLE);
                system.addSizes(new Size(10, 5f));
                // Emits from 50 px past the right edge and 50 px above the top, so pieces enter
                // from off-screen. getWidth is 0 before layout, which is why this runs posted with
                // a delay.
                system.setPosition(confetti.getWidth() + 50f, -50f);
                system.startStream();
            } catch (Exception e) {
            }
        }
    }
