/*
 * Captures one device orientation reading just before video recording starts.
 * CameraButtonClickListener enables it; the first callback stores the angle in
 * CameraActivity.deviceOrientation, turns the listener off, starts recording and enables the
 * record button again.
 */
package vn.ca.hope.candidate.ui;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;

    CameraOrientationListener(CameraActivity activity, Context ctx) {
        super(ctx, SensorManager.SENSOR_DELAY_UI);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        try {
            activity.deviceOrientation = orientation;
            String.valueOf(activity.deviceOrientation);
            // Disabling first stops later sensor callbacks from starting recording a second time.
            activity.orientationListener.disable();
            CameraActivity.startRecording(activity);
            activity.recordButton.setEnabled(true);
        } catch (Exception ignored) {

        }

    }
}
