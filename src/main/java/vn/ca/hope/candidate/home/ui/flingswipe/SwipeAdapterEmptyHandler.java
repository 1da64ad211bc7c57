/*
 * Handles the fling view's empty-adapter callback. It holds the SwipeFlingAdapterView it was built
 * with and checks that it is non-null when the callback runs.
 */
package vn.ca.hope.candidate.home.ui.flingswipe;

import java.util.Objects;

final class SwipeAdapterEmptyHandler implements FlingTouchListener.FlingCallback {

    final SwipeFlingAdapterView adapterView;

    SwipeAdapterEmptyHandler(SwipeFlingAdapterView swipeFlingAdapterView) {
        adapterView = swipeFlingAdapterView;
    }

    public final void onAdapterEmpty() {
        Objects.requireNonNull(adapterView);
        throw null;
    }
}
