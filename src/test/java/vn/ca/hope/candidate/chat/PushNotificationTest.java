/*
 * Feeds Firebase messages straight into CommonFirebaseMessingService, built by Robolectric, and
 * inspects what reaches the notification manager. A data message with buttons, taken from the
 * server's first notification, must give a notification whose button actions and content tap are
 * set up. That tap is delivered to ButtonReceiver by hand; it must start the URL and Home, report
 * the tap to the server, and send up the device token. A message with a notification part must
 * give a notification whose tap opens WebActivity. It must also send one local "sent_notification"
 * broadcast per message, carrying that message's URL.
 */
package vn.ca.hope.candidate.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import stubs.server.StubServer;
import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.chat.services.ButtonReceiver;
import vn.ca.hope.candidate.chat.services.CommonFirebaseMessingService;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;

/** Push messages through CommonFirebaseMessingService, and a tap through ButtonReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("hope.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("hope.server.url");
    }

    private CommonFirebaseMessingService service() {
        // Each call creates a new service instance through its create() step of the lifecycle.
        return Robolectric.buildService(CommonFirebaseMessingService.class).create().get();
    }

    private String firstNotificationId() throws Exception {
        // The first entry on page 0 of the server's notifications; its id also becomes the id of
        // the posted notification.
        return new JSONObject(new CandidateApiClient(app).getNotifications(0)).getJSONArray("data").getJSONObject(0).getString("id");
    }

    @Test
    public void dataMessageBecomesNotificationWhoseTapOpensTheUrl() throws Exception {
        ChatTestSupport.signIn(app);
        String id = firstNotificationId();
        String url = "https://careers.example/job/201";
        // The button entry is a JSON array of two actions. Only open_url carries a url, and close
        // just has a title.
        service().onMessageReceived(new RemoteMessage.Builder("hope@fcm").addData("title", "New job for you")
                .addData("body", "Android developer at Saigon Tech").addData("url", url).addData("id", id)
                .addData("button", "[{\"action\":\"open_url\",\"title\":\"Open\",\"url\":\"" + url + "\"},{\"action\":\"close\",\"title\":\"Later\"}]")
                .build());

        // The notification is looked up by the server id parsed as an int, so this test needs the
        // stub's id to be numeric.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Integer.parseInt(id));
        assertEquals("New job for you", shadowOf(n).getContentTitle().toString());
        assertEquals("Android developer at Saigon Tech", shadowOf(n).getContentText().toString());
        // Each button carries its own action; the open button its URL
        assertEquals(2, n.actions.length);
        // Each button's PendingIntent stores an intent whose action is the button's action; the
        // open button also stores the URL as its data.
        Intent open = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals("open_url", open.getAction());
        assertEquals(url, open.getDataString());
        assertEquals("close", shadowOf(n.actions[1].actionIntent).getSavedIntent().getAction());

        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isBroadcastIntent());
        Intent tapped = tap.getSavedIntent();
        assertEquals(ButtonReceiver.class.getName(), tapped.getComponent().getClassName());
        // The receiver is called directly with the stored intent, as a tap would deliver it.
        new ButtonReceiver().onReceive(app, tapped);
        // Home first, the URL on top of it
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        // The tap starts two activities: a VIEW of the URL and HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The tap is reported (mark-read with the action) and the token went up with the message
        ChatTestSupport.waitUntil(() -> {
            try {
                return "no_action".equals(new JSONObject(new CandidateApiClient(app).getNotifications(0)).getJSONArray("data")
                        .getJSONObject(0).optString("last_action"));
            } catch (Exception e) {
                return false;
            }
        });
        ChatTestSupport.waitUntil(() -> !server.fcmPings().isEmpty());
        // The device token that reached the server must equal the token EventTracker holds.
        assertEquals(EventTracker.getDeviceToken(app), server.fcmPings().get(0).get("device_token"));
    }

    @Test
    public void notificationMessageOpensItsUrlAndBroadcastsThatUrl() {
        final List<String> sent = new ArrayList<>();
        // The local receiver records the url extra of each "sent_notification" broadcast in the
        // order they arrive.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("url"));
            }
        }, new IntentFilter("sent_notification"));
        CommonFirebaseMessingService service = service();
        service.onMessageReceived(notificationMessage("https://careers.example/job/201"));
        // Messages with a notification part are looked up under id 1 in this case.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isActivityIntent());
        assertEquals(WebActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        assertEquals("https://careers.example/job/201", tap.getSavedIntent().getStringExtra("url"));

        service.onMessageReceived(notificationMessage("https://careers.example/job/204"));
        // LocalBroadcastManager sends asynchronously on the main looper, so the broadcasts are
        // counted only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // Each broadcast names its own message's URL
        assertEquals(2, sent.size());
        assertEquals("https://careers.example/job/201", sent.get(0));
        assertEquals("https://careers.example/job/204", sent.get(1));
    }

    /** A message with a notification part (as FCM's console sends), and the URL in its data. */
    private static RemoteMessage notificationMessage(String url) {
        // The gcm.n.* extras make RemoteMessage expose a notification part, with gcm.n.e flagging
        // that one is present; url stays a plain data entry.
        Intent fcm = new Intent();
        fcm.putExtra("gcm.n.e", "1");
        fcm.putExtra("gcm.n.title", "Hope");
        fcm.putExtra("gcm.n.body", "A job near you");
        fcm.putExtra("url", url);
        return new RemoteMessage(fcm.getExtras());
    }
}
