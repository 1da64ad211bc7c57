package vn.ca.hope.candidate.home;

import android.graphics.drawable.Drawable;

import vn.ca.hope.candidate.ui.RoundedImageView;

final class AvatarImageCallback extends G1.e {
    final RoundedImageView imageView;

    AvatarImageCallback(final RoundedImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void b(final Object drawable, final H1.b_2 animationSlide) {
        // The incoming Object is cast to Drawable; any other type throws ClassCastException here.
        imageView.setImageDrawable((Drawable) drawable);
    }
}
