package vn.ca.hope.candidate.chat.services;

import android.content.Intent;
import android.graphics.Bitmap;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Posts the simple notification once the icon load ends. onLoadingComplete passes the loaded
 * bitmap. onLoadingFailed and onLoadingCancelled pass null, so the default logo is used.
 * onLoadingStarted posts nothing.
 */
final class NotificationImageCallback implements ImageLoadingListener {
    final CommonFirebaseMessingService service;
    final String title;
    final String body;
    final Intent intent;

    NotificationImageCallback(CommonFirebaseMessingService service, String title, String body, Intent intent) {
        this.service = service;
        this.title = title;
        this.body = body;
        this.intent = intent;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        service.showSimpleNotification(title, body, intent, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        service.showSimpleNotification(title, body, intent, loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        service.showSimpleNotification(title, body, intent, null);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {}

}
