/*
 * Fires a confetti stream on the welcome screen's konfetti view, in four theme colours, as
 * rectangles and circles that fade out after two seconds. WelcomeActivity posts it on first entry,
 * and AvatarUploadCallback posts it after a successful upload. Any exception, such as the view
 * missing from the layout, is swallowed so the screen keeps working.
 */
package vn.ca.hope.candidate.login.activities;

import nl.dionsegijn.konfetti.KonfettiView;

import androidx.core.content.ContextCompat;

import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import vn.ca.hope.candidate.R;

final class ConfettiRunnable implements Runnable {

        private final WelcomeActivity activity;

        ConfettiRunnable(WelcomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                KonfettiView confetti = activity.findViewById(R.id.viewKonfetti);
                ParticleSystem system = new ParticleSystem(confetti);
                system.addColors(ContextCompat.getColor(activity, R.color.confetti_4),
                                ContextCompat.getColor(activity, R.color.confetti_1),
                                ContextCompat.getColor(activity, R.color.confetti_3),
                                ContextCompat.getColor(activity, R.color.confetti_2));
                // Angles 0 to 359 degrees send particles in every direction from the emitter.
                system.setDirection(0.0, 359.0);
                system.setSpeed(1f, 5f);
                system.setFadeOutEnabled(true);
                system.setTimeToLive(2000L);
                system.addShapes(Shape.RECT, Shape.CIRCLE);
                system.addSizes(new Size(10, 5f));
                // The emitter sits 50 px past the right edge and 50 px above the top of the view,
                // so particles fall in from the top-right corner.
                system.setPosition(confetti.getWidth() + 50f, -50f);
                // Emits 300 particles per second for 5000 ms.
                system.streamFor(300, 5000L);
            } catch (Exception e) {
            }
        }
    }
