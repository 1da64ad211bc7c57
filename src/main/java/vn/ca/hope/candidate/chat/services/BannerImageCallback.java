package vn.ca.hope.candidate.chat.services;

import android.graphics.Bitmap;

import java.util.List;

import p5.a_2;

/**
 * Last step of the image chain. It stores the banner bitmap, which stays null unless b() delivers
 * one, then shows the notification. c() clears the bitmap without showing anything.
 */
final class BannerImageCallback implements a_2 {
    final CommonFirebaseMessingService service;
    final String title;
    final String body;
    final String url;
    final List buttons;

    BannerImageCallback(CommonFirebaseMessingService service, String title, String body, String url, List buttons) {
        this.service = service;
        this.title = title;
        this.body = body;
        this.url = url;
        this.buttons = buttons;
    }

    @Override
    public void a() {
        service.bannerBitmap = null;
        service.showNotification(title, body, url, buttons);
    }

    @Override
    public void b(Bitmap loadedImage) {
        service.bannerBitmap = loadedImage;
        service.showNotification(title, body, url, buttons);
    }

    @Override
    public void c() {
        service.bannerBitmap = null;
    }

    @Override
    public void f() {
        service.bannerBitmap = null;
        service.showNotification(title, body, url, buttons);
    }

}
