/*
 * Records video from the device camera into a folder under the public Pictures directory. onCreate
 * counts and requests any missing camera, audio and storage permissions, or opens the camera at
 * once; the record button listener is attached only after permissions are in place. Opening the
 * camera alternates between the front and back cameras and adds a preview view. startRecording
 * unlocks the shared Camera, configures a MediaRecorder with a quality profile, an orientation
 * hint from the last device orientation and a timestamped output file, then starts a countdown
 * timer. stopRecording releases the recorder and relocks the camera, and onPause always stops
 * recording, releases the camera and finishes the activity.
 */
package vn.ca.hope.candidate.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.request.StringConcat;
import app.views.CameraPreview;
import vn.ca.hope.candidate.R;

public class CameraActivity extends Activity {
    private FrameLayout previewContainer;
    TextView timerText;
    ImageButton recordButton;
    /**
     * Number of permissions missing at onCreate; it is also the size of the request array and the
     * number of results onRequestPermissionsResult expects.
     */
    private int missingPermissions = 0;
    private ImageView switchButton;
    Camera camera;
    private CameraPreview cameraPreview;
    /**
     * -1 until the first open; after that it holds the CameraInfo facing constant of the camera
     * last opened.
     */
    int cameraFacing = -1;
    boolean recording = false;
    MediaRecorder mediaRecorder;
    Uri outputUri;
    int recordingSeconds;
    CountDownTimer countDownTimer;
    /**
     * Device orientation in degrees that startRecording uses to pick the orientation hint; it
     * starts at 0.
     */
    int deviceOrientation = 0;
    OrientationEventListener orientationListener;

    /**
     * Builds and starts a recorder for the given activity; on any failure it calls stopRecording
     * instead of throwing, and nothing is returned.
     */
    static void startRecording(CameraActivity activity) {
        (activity.mediaRecorder = new MediaRecorder()).setOnErrorListener(new CameraRecorderErrorListener(activity));
        Camera camera = activity.camera;
        boolean prepared;
        if (camera != null) {
            // The camera must be unlocked before MediaRecorder can use it; stopRecording locks it
            // again once the recorder is released.
            camera.unlock();
            activity.mediaRecorder.setCamera(activity.camera);
            // Sources are set before the profile because setProfile sets the output format and
            // encoders, which MediaRecorder accepts only after the sources.
            activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            activity.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            MediaRecorder recorder;
            CamcorderProfile profile;
            // Tries 720p first, then the device's highest profile, then its lowest.
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
                recorder = activity.mediaRecorder;
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
            } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH)) {
                recorder = activity.mediaRecorder;
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            } else {
                recorder = activity.mediaRecorder;
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            }
            recorder.setProfile(profile);
            int facing = activity.cameraFacing;
            // Default hint for the 45 to 135 degree band; the other bands replace it below.
            int hint = 180;
            MediaRecorder hintRecorder;
            // Front camera: orientation 225 to 314 gives hint 0, 45 to 134 gives 180, and anything
            // else, such as 0 for an upright device, gives 270.
            if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                int orientation = activity.deviceOrientation;
                if (orientation < 225 || orientation >= 315) {
                    if (orientation >= 45 && orientation < 135) {
                        hintRecorder = activity.mediaRecorder;
                    } else {
                        hintRecorder = activity.mediaRecorder;
                        hint = 270;
                    }
                    hintRecorder.setOrientationHint(hint);
                } else {
                    activity.mediaRecorder.setOrientationHint(0);
                }
            } else if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                // Back camera: 225 to 314 gives 0, 45 to 135 gives 180, and the rest, such as 0,
                // gives 90; any other facing value sets no hint.
                int orientation = activity.deviceOrientation;
                if (orientation < 225 || orientation >= 315) {
                    if (orientation >= 45 && orientation <= 135) {
                        hintRecorder = activity.mediaRecorder;
                    } else {
                        hintRecorder = activity.mediaRecorder;
                        hint = 90;
                    }
                    hintRecorder.setOrientationHint(hint);
                } else {
                    activity.mediaRecorder.setOrientationHint(0);
                }
            }
            // Set after the profile, so 2,000,000 bits per second replaces the profile's video bit
            // rate.
            activity.mediaRecorder.setVideoEncodingBitRate(2000000);
            // If the MyCameraApp folder neither exists nor can be created, no file is chosen and
            // recording is abandoned with a toast.
            File mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "MyCameraApp");
            boolean exists = mediaDir.exists();
            File videoFile = null;
            if (exists || mediaDir.mkdirs()) {
                // The file is named VID_ followed by a yyyyMMdd_HHmmss timestamp of the current
                // time and .mp4.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                videoFile = new File(StringConcat.appendAndBuild(new StringBuilder().append(mediaDir.getPath()), File.separator, "VID_", timeStamp, ".mp4"));
            }
            // The assignment inside the condition stores the file's Uri in outputUri before it is
            // null-checked.
            if (videoFile == null || (activity.outputUri = Uri.fromFile(videoFile)) == null) {
                Toast.makeText(activity, "Lỗi đường dẫn video", Toast.LENGTH_SHORT).show();
                prepared = false;
            } else {
                activity.mediaRecorder.setOutputFile(videoFile.toString());
                // The recorder previews into the surface of the same preview view that shows the
                // camera.
                activity.mediaRecorder.setPreviewDisplay(activity.cameraPreview.getSurfaceHolder().getSurface());
                try {
                    // If prepare fails with a state or I/O error, the recorder is torn down and
                    // the result is treated as not prepared.
                    activity.mediaRecorder.prepare();
                    prepared = true;
                } catch (IllegalStateException | IOException ex) {
                    activity.stopRecording();
                    prepared = false;
                }
            }
        } else {
            prepared = false;
        }
        // On success the timer is shown, the seconds counter reset to -1 and the countdown started
        // before recording begins and the button switches to its recording look.
        if (prepared) {
            activity.timerText.setVisibility(View.VISIBLE);
            activity.recordingSeconds = -1;
            (activity.countDownTimer = new CameraCountdownTimer(activity)).start();
            activity.mediaRecorder.start();
            activity.recordButton.setBackgroundResource(R.drawable.bg_capture_recording);
            activity.recording = true;
        } else {
            // Every failure path ends here, releasing any recorder already created and relocking
            // the camera.
            activity.stopRecording();
        }
    }

    /**
     * Releases the camera, as onPause does, once a recording is done.
     */
    static void releaseCamera(CameraActivity activity) {
        // The null check lets this run after onPause has already released the camera.
        if (activity.camera != null) {
            activity.camera.release();
            activity.camera = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        timerText = findViewById(R.id.camera_timer);
        previewContainer = findViewById(R.id.camera_preview_frame);
        recordButton = findViewById(R.id.camera_record);
        switchButton = findViewById(R.id.camera_switch);
        // Kiểm tra và yêu cầu quyền
        boolean isHaveAudioPermission = true;
        boolean isHaveCameraPermission = true;
        boolean isStoragePermission = true;
        // Reset so the count reflects only this request.
        missingPermissions = 0;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions++;
            isHaveAudioPermission = false;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions++;
            isHaveCameraPermission = false;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions++;
            isStoragePermission = false;
        }
        // The array holds exactly the missing permissions in the order camera, audio, storage;
        // storage is the last slot, so its index needs no increment.
        String[] missPermission = new String[missingPermissions];
        int countMissPermission = 0;
        if (!isHaveCameraPermission) {
            missPermission[countMissPermission] = Manifest.permission.CAMERA;
            countMissPermission++;
        }
        if (!isHaveAudioPermission) {
            missPermission[countMissPermission] = Manifest.permission.RECORD_AUDIO;
            countMissPermission++;
        }
        if (!isStoragePermission) {
            missPermission[countMissPermission] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (missingPermissions > 0) {
            // The answer arrives in onRequestPermissionsResult, which opens the camera and
            // attaches the record listener only if every requested permission was granted.
            androidx.core.app.ActivityCompat.requestPermissions(this, missPermission, 1111);
        } else {
            openCamera();
            // Record clicks are wired only once the camera has been opened, either here or after
            // permissions are granted.
            recordButton.setOnClickListener(new CameraButtonClickListener(this));
        }

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    // Tears down the current preview and camera, then reopens, which switches to
                    // the other facing; any exception, for example with no camera open, is
                    // swallowed.
                    previewContainer.removeView(cameraPreview);
                    cameraPreview.destroyDrawingCache();
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                    openCamera();
                } catch (Exception e) {

                }
            }
        });
        orientationListener = new CameraOrientationListener(this, this);
    }

    /**
     * Toggles the facing before opening: -1 becomes front, front becomes back and back becomes
     * front, so the first call opens the front camera and each later call the other one.
     */
    private void openCamera() {
        Camera _cam = null;
        try {
            if (cameraFacing == -1) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
            else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
            // An open failure is swallowed and leaves camera null, which shows a toast in place of
            // a preview.
            _cam = Camera.open(cameraFacing);
        } catch (Exception e) {
        }

        camera = _cam;
        if (camera == null) {
            Toast.makeText(this, "Camera code :404", Toast.LENGTH_SHORT).show();
        } else {
            // Rotates the preview by 90 degrees to suit portrait display.
            camera.setDisplayOrientation(90);
            cameraPreview = new CameraPreview(this);
            cameraPreview.setCamera(camera);
            previewContainer.addView(cameraPreview);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Proceeds only if one result came back per requested permission; a different count, such
        // as an empty array from an interrupted request, returns without opening the camera or
        // finishing.
        if (grantResults.length == missingPermissions) {
            boolean isHaveAllPermission = true;
            for (int i = 0; i < missingPermissions; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isHaveAllPermission = false;
                    break;
                }
            }
            // Any single denial shows a toast and closes the activity.
            if (isHaveAllPermission == false) {
                Toast.makeText(this, "Bạn chưa cấp đủ quyền cho chúng tôi để sử dụng tính năng này!", Toast.LENGTH_SHORT).show();
                CameraActivity.this.finish();
                return;
            }
        } else {
            return;
        }

        openCamera();
        recordButton.setOnClickListener(new CameraButtonClickListener(this));
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Pausing always stops any recording, releases the camera and finishes, so this activity
        // does not survive going into the background.
        stopRecording();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        finish();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        if (orientationListener != null && orientationListener.canDetectOrientation()) {
            orientationListener.disable();
        }
    }

    @Override
    public final void onBackPressed() {
        // While recording, back acts as a press of the record button, handled by its click
        // listener; otherwise it closes the screen.
        if (recording) {
            recordButton.performClick();
        } else {
            finish();
        }
    }

    /**
     * Does nothing when no recorder exists, so repeated calls are harmless; reset returns the
     * recorder to idle before release, and lock gives the camera back to this activity after
     * recording.
     */
    final void stopRecording () {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }


}
