/*
 * Final step of the image chain for data messages. onMessageReceived reaches it when only a banner
 * URL is set, and LargeIconCallback reaches it when a thumbnail load ends and the service's
 * bannerUrl is not empty. It writes its result into the service's shared bannerBitmap field, which
 * showNotification reads to choose the big-picture style.
 */
package vn.ca.hope.candidate.chat.services;

import android.graphics.Bitmap;

import java.util.List;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Last step of the image chain. It stores the banner bitmap, which stays null unless
 * onLoadingComplete delivers one, then shows the notification. onLoadingStarted clears the bitmap
 * without showing anything.
 */
final class BannerImageCallback implements ImageLoadingListener {
    final CommonFirebaseMessingService service;
    final String title;
    final String body;
    final String url;
    /**
     * Raw list of the CandidateBaseAlias buttons parsed in onMessageReceived, passed unchanged to
     * showNotification.
     */
    final List buttons;

    BannerImageCallback(CommonFirebaseMessingService service, String title, String body, String url, List buttons) {
        this.service = service;
        this.title = title;
        this.body = body;
        this.url = url;
        this.buttons = buttons;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load still posts the notification, only without a big picture.
        service.bannerBitmap = null;
        service.showNotification(title, body, url, buttons);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        service.bannerBitmap = loadedImage;
        service.showNotification(title, body, url, buttons);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        service.bannerBitmap = null;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load is handled like a failure, so the notification is still posted.
        service.bannerBitmap = null;
        service.showNotification(title, body, url, buttons);
    }

}
