package vn.ca.hope.candidate.nearby;

import listeners.BottomSheetListener;

/**
 * Lets the job pager hide the sheet of the map screen.
 */
final class MapInfoAdapter implements BottomSheetListener {
    final NearbyActivity activity;

    MapInfoAdapter(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void hideSheet() {
        this.activity.hideSheet();
    }
}
