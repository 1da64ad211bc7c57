/*
 * Turns incoming Firebase messages into system notifications. Messages with a notification payload
 * go to showSimpleNotification, either directly or after an async icon load through
 * NotificationImageCallback. Data-only messages fill the shared fields thumbnailUrl, bannerUrl and
 * notificationId, then load images through LargeIconCallback and BannerImageCallback. Those
 * callbacks set largeIcon and bannerBitmap before calling showNotification, which reads whatever
 * the fields hold when it runs. Each message resets the image fields before any of this starts.
 */
package vn.ca.hope.candidate.chat.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.candidate.compat.CandidateBaseAlias;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;

public class CommonFirebaseMessingService extends FirebaseMessagingService {
    private ImageLoader imageLoader;
    /**
     * Set by the image callbacks and read by showNotification; null means no large icon or no big
     * picture.
     */
    Bitmap largeIcon, bannerBitmap;
    /**
     * Read by LargeIconCallback when a thumbnail load ends, to decide whether a banner load
     * follows.
     */
    String bannerUrl;
    private Context context;
    /**
     * notificationId comes from the data map's id entry. It is parsed as the posted notification's
     * id and also stored in each button intent's package field for ButtonReceiver.
     */
    private String notificationId, thumbnailUrl, url;


    /**
     * Builds the notification for a data message and posts it under the numeric notificationId.
     * The content tap and every button send broadcasts to ButtonReceiver; a non-empty link becomes
     * the content intent's data so ButtonReceiver can open it.
     */
    @SuppressLint("NotificationTrampoline")
    final void showNotification(String title, String body, String link, List<CandidateBaseAlias> list) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, ButtonReceiver.class);
        if (!TextUtils.isEmpty(link)) {
            intent.setData(Uri.parse(link));
        }
        // Every broadcast uses request code 0, so the actions no_action, open_url and close keep
        // the content and button PendingIntents from matching one another. FLAG_CANCEL_CURRENT
        // replaces any earlier PendingIntent that matches.
        intent.setAction("no_action");
        // The id is put in the package field because ButtonReceiver reads it back with getPackage
        // to cancel this notification.
        intent.setPackage(notificationId);
        // From Android S a mutability flag is required: the content intent is mutable here, while
        // the button intents built below are immutable.
        PendingIntent broadcast = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE) : PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not add a second one. On O and later
            // its high importance takes the place of the setPriority call used in the pre-O
            // branch.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), "alerts_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
            // -1 is DEFAULT_ALL, which turns on the default sound, vibration and lights.
            builder.setDefaults(-1);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentIntent(broadcast);
            builder.setContentText(body);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            // The big-picture style is used only when a banner bitmap was loaded.
            if (bannerBitmap != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(bannerBitmap);
                builder.setStyle(bigPictureStyle);
            }
            builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            // Each button with action open_url becomes an action that sends its own url as data,
            // and close becomes an action with no data. Any other action string is skipped, so
            // buttons open_url and share give one action button.
            if (list != null && list.size() > 0) {
                Iterator<CandidateBaseAlias> it = list.iterator();
                while (it.hasNext()) {
                    CandidateBaseAlias button = it.next();
                    if ("open_url".equals(button.getAction())) {
                        Intent intent2 = new Intent(this, ButtonReceiver.class);
                        intent2.setAction("open_url");
                        intent2.setPackage(notificationId);
                        intent2.setData(Uri.parse(button.getUrl()));
                        PendingIntent broadcast2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(this, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(this, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.addAction(0, button.getTitle(), broadcast2);
                    }
                    if ("close".equals(button.getAction())) {
                        Intent intent3 = new Intent(this, ButtonReceiver.class);
                        intent3.setAction("close");
                        intent3.setPackage(notificationId);
                        PendingIntent broadcast3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.getBroadcast(this, 0, intent3, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.getBroadcast(this, 0, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.addAction(0, button.getTitle(), broadcast3);
                    }
                }
            }
        } else {
            // Pre-O path: there is no channel, so priority is set on the builder; otherwise it
            // builds the same content as the branch above.
            builder = new NotificationCompat.Builder(this, (String) null);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setDefaults(-1);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setAutoCancel(true);
            builder.setContentTitle(title);
            builder.setContentIntent(broadcast);
            builder.setContentText(body);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            if (bannerBitmap != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle2 = new NotificationCompat.BigPictureStyle();
                bigPictureStyle2.bigPicture(bannerBitmap);
                builder.setStyle(bigPictureStyle2);
            }
            builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            if (list != null && list.size() > 0) {
                for (CandidateBaseAlias button : list) {
                    if ("open_url".equals(button.getAction())) {
                        Intent intent4 = new Intent(this, ButtonReceiver.class);
                        intent4.setAction("open_url");
                        intent4.setPackage(notificationId);
                        intent4.setData(Uri.parse(button.getUrl()));
                        builder.addAction(0, button.getTitle(), PendingIntent.getBroadcast(this, 0, intent4, PendingIntent.FLAG_CANCEL_CURRENT));
                    }
                    if ("close".equals(button.getAction())) {
                        Intent intent5 = new Intent(this, ButtonReceiver.class);
                        intent5.setAction("close");
                        intent5.setPackage(notificationId);
                        builder.addAction(0, button.getTitle(), PendingIntent.getBroadcast(this, 0, intent5, PendingIntent.FLAG_CANCEL_CURRENT));
                    }
                }
            }
        }
        try {

            // A null or non-numeric id makes parseInt throw; the exception is logged and nothing
            // is posted. For id "42" the notification is posted as 42, and ButtonReceiver later
            // cancels 42.
            int parseInt = Integer.parseInt(notificationId);
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(parseInt, notification);
        } catch (Exception ignore) {
            ErrorLogger.log(ignore);
        }
    }

    /**
     * Posts a notification for messages with a notification payload; tapping starts intent as an
     * activity. Every call uses id 1, so each new one replaces the previous one.
     */
    final void showSimpleNotification(String title, String body, Intent intent, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        NotificationCompat.BigTextStyle bigTextStyle;
        // Request code 1 with FLAG_UPDATE_CURRENT: a matching existing PendingIntent is kept but
        // takes this intent's extras, and FLAG_ONE_SHOT lets it fire once.
        PendingIntent broadcast = PendingIntent.getActivity(this, 1, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.default_notification_channel_id), "alerts_channel", NotificationManager.IMPORTANCE_HIGH);
            // Registering the channel again updates its description to this message's body.
            notificationChannel.setDescription(body);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id));
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            builder.setContentTitle(title);
            builder.setContentIntent(broadcast);
            builder.setContentText(body);
            builder.setAutoCancel(true);
            builder.setTicker(body);
            builder.setDefaults(-1);
            bigTextStyle = new NotificationCompat.BigTextStyle();
        } else {
            builder = new NotificationCompat.Builder(this, (String) null);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setDefaults(-1);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(getResources().getColor(R.color.colorPrimary));
            builder.setContentTitle(title);
            builder.setContentIntent(broadcast);
            builder.setContentText(body);
            builder.setAutoCancel(true);
            bigTextStyle = new NotificationCompat.BigTextStyle();
        }
        // The body is also set as big text, so long text can be expanded.
        bigTextStyle.bigText(body);
        builder.setStyle(bigTextStyle);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        } else {
            // Without a bitmap, the app logo is decoded from resources. This reads the context
            // field, so onMessageReceived must have set it before this call.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logosample));
        }
        notificationManager.notify(1, builder.build());
    }

    /**
     * Resets per-message state, then takes one of two paths depending on whether the message has a
     * notification payload.
     */
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every message also starts FcmRegistrationTask on its own thread, whatever path follows.
        new Thread(new FcmRegistrationTask(this)).start();
        context = getApplicationContext();
        // Clears the fields that the image callbacks and showNotification read, so images from an
        // earlier message are not reused.
        thumbnailUrl = "";
        bannerUrl = "";
        url = null;
        largeIcon = null;
        bannerBitmap = null;
        context = getApplicationContext();
        // The ImageLoader singleton is configured with defaults before any loadImage call below.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        imageLoader.init(config);
        // Messages for which getNotification() is non-null take the showSimpleNotification path. All others are
        // built from the data map alone.
        if (remoteMessage.getNotification() != null) {
            Intent intent = new Intent();
            intent.putExtra("back_to_home", true);
            String icon = null;
            // The casts assume getData returns an ArrayMap; any other Map type would throw
            // ClassCastException.
            if (((ArrayMap) remoteMessage.getData()).size() > 0) {
                intent.setAction(Intent.ACTION_VIEW);
                ArrayMap data = (ArrayMap) remoteMessage.getData();
                url = (String) data.getOrDefault("url", null);
                String id = (String) data.getOrDefault("id", null);
                icon = (String) data.getOrDefault("icon", null);
                intent.putExtra("notification_id", id);
                // A url starting with http opens WebActivity with the url as an extra. Any other
                // non-empty url, such as a custom scheme, becomes data of the ACTION_VIEW intent
                // with no class set, so the system resolves it. An empty url goes to HomeActivity.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        intent.setClass(getApplicationContext(), WebActivity.class);
                        intent.putExtra("url", url);
                    } else {
                        intent.setData(Uri.parse(url));
                    }
                } else {
                    intent.setClass(getApplicationContext(), HomeActivity.class);
                }
            } else {
                intent.setClass(getApplicationContext(), HomeActivity.class);
            }
            Intent intent2 = new Intent();
            if (!TextUtils.isEmpty(url)) {
                intent2.putExtra("url", url);
            }
            intent2.setAction("sent_notification");
            // Tells in-app listeners that a notification arrived, with the url when there is one,
            // before the notification itself appears.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            if (!TextUtils.isEmpty(icon)) {
                String title = remoteMessage.getNotification().getTitle();
                String body = remoteMessage.getNotification().getBody();
                // The icon loads asynchronously and NotificationImageCallback posts later; the
                // return stops a second post from the line below.
                imageLoader.loadImage(icon, (DisplayImageOptions) null, new NotificationImageCallback(this, title, body, intent));
                return;
            }
            showSimpleNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), intent, null);
            return;
        }
        Intent intent3 = new Intent();
        intent3.putExtra("back_to_home", true);
        // Data-only path: an empty data map posts nothing.
        if (((ArrayMap) remoteMessage.getData()).size() > 0) {
            intent3.setAction(Intent.ACTION_VIEW);
            ArrayMap data2 = (ArrayMap) remoteMessage.getData();
            String title = (String) data2.getOrDefault("title", null);
            String body = (String) data2.getOrDefault("body", null);
            String link = (String) data2.getOrDefault("url", null);
            String icon = (String) data2.getOrDefault("icon", null);
            thumbnailUrl = (String) data2.getOrDefault("thumbnail", null);
            bannerUrl = (String) data2.getOrDefault("banner", null);
            notificationId = (String) data2.getOrDefault("id", null);
            // Wraps the raw button string in an object so it can be read as an array. For example
            // [{"action":"close","title":"Close"}] becomes {button:[...]} and yields one
            // CandidateBaseAlias. A missing entry gives {button:null}, which getJSONArray rejects;
            // the JSONException is swallowed and buttons stays empty.
            String buttonJson = "{button:" + (String) data2.getOrDefault("button", null) + "}";
            List<CandidateBaseAlias> buttons = new ArrayList<>();
            try {
                JSONArray jSONArray = new JSONObject(buttonJson).getJSONArray("button");
                for (int i = 0; i < jSONArray.length(); i++) {
                    buttons.add(new Gson().fromJson(jSONArray.getJSONObject(i).toString(), CandidateBaseAlias.class));
                }
            } catch (JSONException ignore) {
            }
            // With no thumbnail and no banner, the notification is posted at once. A thumbnail
            // always loads first through LargeIconCallback, which then loads the banner if one is
            // set. A banner alone goes straight to BannerImageCallback.
            if (TextUtils.isEmpty(thumbnailUrl) && TextUtils.isEmpty(bannerUrl)) {
                showNotification(title, body, link, buttons);
            } else if (!TextUtils.isEmpty(thumbnailUrl)) {
                imageLoader.loadImage(thumbnailUrl, (DisplayImageOptions) null, new LargeIconCallback(this, title, body, link, buttons));
            } else {
                imageLoader.loadImage(bannerUrl, (DisplayImageOptions) null, new BannerImageCallback(this, title, body, link, buttons));
            }
        }
    }

    /**
     * Second step after LargeIconCallback: loads the banner stored on the service and lets
     * BannerImageCallback post. It uses service.imageLoader, so onMessageReceived must have set it
     * first.
     */
    static void loadBannerAndNotify(CommonFirebaseMessingService service, String title, String content, String open_url, List buttons) {
        service.imageLoader.loadImage(service.bannerUrl, new BannerImageCallback(service, title, content, open_url, buttons));
    }

    /**
     * Firebase calls this when pending messages were dropped; it sends a system-wide save_fb_token
     * broadcast for any receiver registered for it.
     */
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onDeletedMessages() {
        Intent intent = new Intent();
        intent.setAction("save_fb_token");
        sendBroadcast(intent);
    }
}
