/*
 * Handles taps on the record button of CameraActivity, switching between starting and stopping a
 * video recording. When not recording, it either turns on the orientation listener, which starts
 * recording on its first reading, or starts recording at once. When recording, it cancels the
 * countdown timer, stops the recorder, releases the camera and finishes the activity with the
 * video URI and camera facing as the result. The button is disabled at the start of every tap so a
 * repeated tap cannot act on a half-finished change; paths that keep the screen open enable it
 * again.
 */
package vn.ca.hope.candidate.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.R;

final class CameraButtonClickListener implements View.OnClickListener {
    final CameraActivity activity;

    CameraButtonClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        try {
            activity.recordButton.setEnabled(false);
            if (activity.recording) {
                activity.countDownTimer.cancel();
                // With no recorder there is nothing to save, so the screen closes without setting
                // any result.
                if (activity.mediaRecorder == null) {
                    activity.finish();
                } else {
                    // stop recording
                    try {
                        activity.mediaRecorder.stop();
                    } catch (RuntimeException e) {
                        // Stopping too soon after starting leaves no usable video.
                        activity.stopRecording();
                        CameraActivity.releaseCamera(activity);
                        activity.setResult(Activity.RESULT_CANCELED);
                        activity.finish();
                        return;
                    }

                    // These steps run only after a successful stop; lock takes the camera back
                    // from the recorder before releaseCamera frees it.
                    activity.stopRecording();
                    activity.camera.lock();

                    activity.recordButton.setEnabled(true);
                    activity.recordButton.setBackgroundResource(R.drawable.bg_capture_stop);

                    CameraActivity.releaseCamera(activity);

                    // If outputUri is null the camera is still released, but the activity stays
                    // open with the button enabled again.
                    if (activity.outputUri != null) {
                        Intent local = new Intent();
                        local.setData(activity.outputUri);
                        local.putExtra("camera_type", activity.cameraFacing);

                        activity.setResult(Activity.RESULT_OK, local);
                        activity.finish();
                    }
                }
            } else {
                // When orientation can be sensed, starting is deferred to
                // CameraOrientationListener, which stores the angle first; otherwise recording
                // starts at once with no orientation reading.
                if (activity.orientationListener != null && activity.orientationListener.canDetectOrientation()) {
                    activity.orientationListener.enable();
                } else {
                    CameraActivity.startRecording(activity);
                    activity.recordButton.setEnabled(true);
                }
            }
        } catch (Exception ignored) {

        }
    }
}
