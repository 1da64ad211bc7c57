package vn.ca.hope.candidate.chat.services;

import android.content.Intent;
import android.graphics.Bitmap;

import p5.a_2;

/**
 * Posts the simple notification once the icon load ends. b() passes the loaded bitmap. a() and f()
 * pass null, so the default logo is used. c() posts nothing.
 */
final class NotificationImageCallback implements a_2 {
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
    public void a() {
        service.showSimpleNotification(title, body, intent, null);
    }

    @Override
    public void b(Bitmap loadedImage) {
        service.showSimpleNotification(title, body, intent, loadedImage);
    }

    @Override
    public void f() {
        service.showSimpleNotification(title, body, intent, null);
    }

    @Override
    public void c() {}

}
