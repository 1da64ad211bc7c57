/*
 * First step of the image chain when a data message has a thumbnail URL. Each outcome except
 * onLoadingStarted writes the service's shared largeIcon field and then checks the service's
 * bannerUrl. If a banner URL is set, loadBannerAndNotify starts that load and BannerImageCallback
 * posts. Otherwise showNotification posts at once with the icon alone, so a failed or cancelled
 * thumbnail still leads to a notification.
 */
package vn.ca.hope.candidate.chat.services;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stores the thumbnail as the large icon; it stays null unless onLoadingComplete delivers one. Then
 * it either chains the banner load or shows the notification. onLoadingStarted only clears the
 * icon, and no notification follows it.
 */
final class LargeIconCallback implements ImageLoadingListener {
    final CommonFirebaseMessingService service;
    final String title;
    final String body;
    final String url;
    /**
     * Raw button list, passed on unchanged to the banner step or to showNotification.
     */
    final List buttons;

    LargeIconCallback(CommonFirebaseMessingService service, String title, String body, String url, List buttons) {
        this.service = service;
        this.title = title;
        this.body = body;
        this.url = url;
        this.buttons = buttons;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        service.largeIcon = null;
        // bannerUrl is read from the service when the callback runs, not stored when this callback
        // is created.
        if (!TextUtils.isEmpty(service.bannerUrl)){
            CommonFirebaseMessingService.loadBannerAndNotify(service, title, body, url, buttons);
        } else {
            service.showNotification(title, body, url, buttons);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        service.largeIcon = loadedImage;
        if (!TextUtils.isEmpty(service.bannerUrl)){
            CommonFirebaseMessingService.loadBannerAndNotify(service, title, body, url, buttons);
        } else {
            service.showNotification(title, body, url, buttons);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        service.largeIcon = null;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load is handled like a failure: no icon, and the chain goes on.
        service.largeIcon = null;
        if (!TextUtils.isEmpty(service.bannerUrl)){
            CommonFirebaseMessingService.loadBannerAndNotify(service, title, body, url, buttons);
        } else {
            service.showNotification(title, body, url, buttons);
        }
    }

}
