/*
 * Answers the photo-source confirm sheet by building a video picker on the owning ProfileFragment.
 * Accept sets up a camera picker and captures once camera permission is held. Reject sets up a
 * gallery picker and opens it at once. Both report to the fragment's shared videoChooserCallback.
 */
package app.profile;

import android.os.Build;

import androidx.core.content.ContextCompat;

import app.picker.VideoCameraChooser;
import app.picker.VideoGalleryChooser;
import app.profile.fragments.ConfirmSheet;

final class PhotoSourceListener implements ConfirmSheet.ConfirmListener {
    final ProfileFragment owner;

    PhotoSourceListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAccept() {
        // The picker is stored on the owner so onActivityResult can hand it the camera result
        // later.
        owner.cameraPicker = new VideoCameraChooser(owner.getActivity());
        owner.cameraPicker.prepare();
        owner.cameraPicker.setCallback(owner.videoChooserCallback);
        owner.cameraPicker.configure();

        // On API 23 and later, a missing camera permission sends a request with code 2104 and
        // returns before capture, leaving imagePath unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(owner.getContext(), "android.permission.CAMERA") != 0) {
                String[] permissions = {"android.permission.CAMERA"};
                owner.requestPermissions(permissions, 2104);
                return;
            }
        }
        ProfileFragment fragment = owner;
        // The capture path is kept on the fragment because a camera picker recreated in
        // onActivityResult needs it as its output path.
        fragment.imagePath = fragment.cameraPicker.capture();
    }

    @Override
    public final void onReject() {
        owner.galleryPicker = new VideoGalleryChooser(owner.getActivity());
        owner.galleryPicker.prepare();
        owner.galleryPicker.setCallback(owner.videoChooserCallback);
        owner.galleryPicker.configure();
        owner.galleryPicker.pick();
    }
}
