/*
 * Declares how an in-app message is read, shown and closed, and provides the click listener used
 * by message buttons and images. ButtonClickListener turns an action type into behavior: it closes
 * the message, opens the action URL, or records a "don't show today" time through the repository.
 * After that it runs the onComplete tracking callback and reports the click.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.InAppMessageClickNotifier;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppMessageCloseType;
import io.selvedex.sdk.inappmessage.view.InAppMessageListener;
import io.selvedex.sdk.inappmessage.view.InAppMessageManager;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public interface InAppMessageHandler {

    DfnInAppMessage getMessage();

    void show(Activity activity, DfnInAppMessage dfn, boolean isCarried);

    void close(Activity activity, InAppMessageCloseType clickType);

    /**
     * Every field is public and set only in the constructor. actionUrl is the URI opened by the
     * link actions.
     */
    class ButtonClickListener implements View.OnClickListener {
        public String campaignId;
        public String actionId;
        public String actionType;
        public String actionUrl;
        public InAppMessageListener listener;
        public InAppMessageRepository callback;
        public Runnable onComplete;

        public ButtonClickListener(String campaignId, String actionId, String actionType, String actionUrl, InAppMessageListener listener, InAppMessageRepository callback, Runnable onComplete) {
            this.campaignId = campaignId;
            this.actionId = actionId;
            this.actionType = actionType;
            this.actionUrl = actionUrl;
            this.listener = listener;
            this.callback = callback;
            this.onComplete = onComplete;
        }

        /**
         * Each branch closes the message before starting any intent. An unknown action type is
         * only logged, but onComplete and notifyClick still run. A NullPointerException anywhere
         * is logged and ends the click, which skips tracking and notification.
         */
        @Override
        public void onClick(View view) {
            try {
                if ("close".equals(actionType)) {
                    InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.ON_CLICK_FROM_CLOSE_BUTTON);
                } else if ("weblink".equals(actionType)) {

                    InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.OPEN_DEEPLINK);

                    // If no app can handle the URI, the ActivityNotFoundException is logged and
                    // the message stays closed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AbxLog.d("ModalMessageViewFactory: ActivityNotFoundException, button action url was " + actionUrl, true);
                    }

                } else if ("deeplink_and_close".equals(actionType) || "weblink_and_close".equals(actionType)) {
                    InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.OPEN_DEEPLINK_AND_CLOSE);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AbxLog.d("ModalMessageViewFactory: ActivityNotFoundException, button action url was " + actionUrl, true);
                    }

                } else if ("dont_show_me_today_and_close".equals(actionType)) {
                    // day is the abbreviated English weekday of the current time, such as "Mon".
                    // unavailableTS adds the default zone's raw offset, without daylight saving,
                    // to UTC millis; at UTC+9 that adds 32,400,000 ms.
                    Format dayFormat = new SimpleDateFormat("EE", Locale.ENGLISH);
                    long unavailableTS = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
                    String day = dayFormat.format(System.currentTimeMillis());

                    callback.updateUnavailableTime(campaignId, day, unavailableTS);
                    InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.ON_CLICK_FROM_CLOSE_BUTTON);

                } else {
                    AbxLog.d("messageViewFactory: unknown button action '" + actionType + "'", true);
                }

                if (onComplete != null) {
                    onComplete.run();
                }

                // 버튼 클릭시, 클릭 전송
                InAppMessageClickNotifier.Holder.INSTANCE.notifyClick(
                        actionId,
                        actionType,
                        actionUrl,
                        "close".equals(actionType) ||
                                "deeplink_and_close".equals(actionType) ||
                                "weblink_and_close".equals(actionType) ||
                                "dont_show_me_today_and_close".equals(actionType)
                );
            } catch (NullPointerException e) {
                AbxLog.d("NullPointerException in inAppMessage click action : " + e.toString(), true);
            }
        }
    }
}
