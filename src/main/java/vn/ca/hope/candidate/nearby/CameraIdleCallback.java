/*
 * When a camera animation finishes, draws the radius circle around the my-location marker and
 * schedules the follow-up camera move for that same position. A cancelled animation does nothing.
 */
package vn.ca.hope.candidate.nearby;

import com.google.android.gms.maps.GoogleMap;

final class CameraIdleCallback implements GoogleMap.CancelableCallback {
    final NearbyActivity activity;

    CameraIdleCallback(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void onFinish() {
        NearbyActivity.drawRadiusCircle(this.activity, this.activity.myLocationMarker.getPosition());
        NearbyActivity.scheduleMoveCamera(this.activity, this.activity.myLocationMarker.getPosition());
    }

    @Override
    public final void onCancel() {
    }
}
