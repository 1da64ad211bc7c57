package app.task;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Supplies timing for a {@link Transition} from its captured values.
 */

public abstract class TransitionHelper {

    /**
     * Names of the transition properties this helper reads.
     */
    public abstract String[] getTransitionProperties();

    /**
     * Computes a timing value for the transition between the start and end values.
     */
    public abstract long createAnimator(ViewGroup sceneRoot,
                        Transition transition,
                        TransitionValues startValues,
                        TransitionValues endValues);
}
