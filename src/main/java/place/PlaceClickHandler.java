package place;

import android.view.View;

/**
 * The clicks of the place step's layout (fragment_step1_onboarding), bound by PlaceListBinding.
 */
public interface PlaceClickHandler {
    void onPrimaryClick();

    void onSecondaryClick();

    void onViewClick(View view);
}
