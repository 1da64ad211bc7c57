/*
 * Drives the elapsed-time label while recording and ends the recording when time runs out. Each
 * one-second tick increments CameraActivity.recordingSeconds and rewrites timerText; when the
 * 99-second window expires, onFinish clicks the record button, which takes the stop path in
 * CameraButtonClickListener while recording.
 */
package vn.ca.hope.candidate.ui;

import app.profile.fragments.EnumCodes;

import android.os.CountDownTimer;

import vn.ca.hope.candidate.R;

final class CameraCountdownTimer extends CountDownTimer {
    final CameraActivity activity;

    @Override
    public final void onTick(long millisUntilFinished) {
        String seconds;
        // Counts up from the activity's current value, which is not reset here.
        activity.recordingSeconds++;

        if (activity.recordingSeconds < 10) {
            seconds = EnumCodes.newBuilder("0").append(activity.recordingSeconds).toString();
        } else {
            seconds = String.valueOf(activity.recordingSeconds);
        }

        seconds = seconds + " s";
        activity.timerText.setText(activity.getBaseContext().getString(R.string.acc_experience_time) + ": " + seconds);
    }

    @Override
    public final void onFinish() {
        // The click is posted to the UI thread because it changes views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.recordButton.performClick();
            }
        });
    }

    CameraCountdownTimer(CameraActivity activity) {
        // 99000 ms in total, with a tick every 1000 ms.
        super(99000L, 1000L);
        this.activity = activity;
    }
}
