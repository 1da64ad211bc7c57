/*
 * Glide target that puts a finished image load into the RoundedImageView given at construction.
 */
package vn.ca.hope.candidate.home;

import android.graphics.drawable.Drawable;

import vn.ca.hope.candidate.ui.RoundedImageView;

final class AvatarImageCallback extends com.bumptech.glide.request.target.SimpleTarget {
    final RoundedImageView imageView;

    AvatarImageCallback(final RoundedImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(final Object drawable, final com.bumptech.glide.request.transition.Transition animationSlide) {
        // The resource is cast to Drawable, so a load yielding another type would throw here; the
        // transition argument is not used.
        imageView.setImageDrawable((Drawable) drawable);
    }
}
