package vn.ca.hope.candidate.profile.activities;

import com.nostra13.universalimageloader.core.ImageLoader;

import vn.ca.hope.candidate.detail.ui.photoview.PhotoView;

/**
 * Loads a picked file's image into the upload preview.
 */
final class ImageUtils {
    static void loadImage(String uri, PhotoView view, ImageLoader imageLoader) {
        imageLoader.displayImage(uri, view);
    }
}
