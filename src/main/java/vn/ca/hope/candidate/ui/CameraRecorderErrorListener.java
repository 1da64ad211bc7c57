/*
 * Closes CameraActivity whenever MediaRecorder reports an error, ignoring the error codes and
 * setting no result of its own.
 */
package vn.ca.hope.candidate.ui;

import android.media.MediaRecorder;

final class CameraRecorderErrorListener implements MediaRecorder.OnErrorListener {
    final CameraActivity activity;

    CameraRecorderErrorListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int what, int extra) {
        activity.finish();
    }
}
