package vn.ca.hope.candidate.chat.services;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

import p5.a_2;

/**
 * Stores the thumbnail as the large icon; it stays null unless b() delivers one. Then it either
 * chains the banner load or shows the notification. c() only clears the icon, and no notification
 * follows it.
 */
final class LargeIconCallback implements a_2 {
    final CommonFirebaseMessingService service;
    final String title;
    final String body;
    final String url;
    final List buttons;

    LargeIconCallback(CommonFirebaseMessingService service, String title, String body, String url, List buttons) {
        this.service = service;
        this.title = title;
        this.body = body;
        this.url = url;
        this.buttons = buttons;
    }

    @Override
    public void a() {
        service.largeIcon = null;
        // bannerUrl is read from the service when the callback runs, so a newer message may
        // already have changed it.
        if (!TextUtils.isEmpty(service.bannerUrl)){
            CommonFirebaseMessingService.loadBannerAndNotify(service, title, body, url, buttons);
        } else {
            service.showNotification(title, body, url, buttons);
        }
    }

    @Override
    public void b(Bitmap loadedImage) {
        service.largeIcon = loadedImage;
        if (!TextUtils.isEmpty(service.bannerUrl)){
            CommonFirebaseMessingService.loadBannerAndNotify(service, title, body, url, buttons);
        } else {
            service.showNotification(title, body, url, buttons);
        }
    }

    @Override
    public void c() {
        service.largeIcon = null;
    }

    @Override
    public void f() {
        service.largeIcon = null;
        if (!TextUtils.isEmpty(service.bannerUrl)){
            CommonFirebaseMessingService.loadBannerAndNotify(service, title, body, url, buttons);
        } else {
            service.showNotification(title, body, url, buttons);
        }
    }

}
