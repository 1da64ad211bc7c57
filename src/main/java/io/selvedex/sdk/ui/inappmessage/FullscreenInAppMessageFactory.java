/*
 * Builds and shows a full-screen in-app message, then logs impression and click events for it.
 * show() inflates one of three layouts based on the message's layout string and posts
 * createInAppMessage to the UI thread. That method creates the InAppMessageDisplay, stores it in
 * the shared controller field, and fills in the image, buttons, optional text and close button. It
 * then hands the view to the display and calls sendImpression, which shows the message and logs an
 * impression. Button and image clicks go through InAppMessageHandler.ButtonClickListener, which
 * runs trackButtonClick or trackImageClick after the action to log a click event. close() works
 * only after a display has been built.
 */
package io.selvedex.sdk.ui.inappmessage;

import app.selvedex.mapping.InAppMapMapper;
import app.selvedex.mapping.JsonMapper;
import app.selvedex.mapping.JsonStringMapper;
import app.selvedex.mapping.JsonValueMapper;
import app.selvedex.mapping.MapSupplier;
import app.selvedex.mapping.MultiMapper;
import app.selvedex.mapping.ParamMapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import vn.ca.hope.candidate.R;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.controller.SdkController;
import io.selvedex.sdk.controller.Storage;
import io.selvedex.sdk.core.Pipeline;
import io.selvedex.sdk.domain.function.Mapper;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppMessageCloseType;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.functional.Transformer;
import io.selvedex.sdk.inappmessage.view.InAppMessageDisplay;
import io.selvedex.sdk.inappmessage.InAppMessageFactory;
import io.selvedex.sdk.inappmessage.view.InAppMessageListener;
import io.selvedex.sdk.inappmessage.view.InAppMessageManager;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Map;

public class FullscreenInAppMessageFactory extends InAppMessageFactory {
    /**
     * Reassigned on every createInAppMessage run and read by close(). It is null until the first
     * build has run on the UI thread, so close() does nothing before then.
     */
    public InAppMessageDisplay controller;

    public FullscreenInAppMessageFactory(InAppMessageRepository callback, Storage s) {

        super(callback, s);
    }

    /**
     * Runs on the UI thread. The anonymous listener reads the controller field when it is called,
     * not when it is created, so onClose closes whatever display the field holds at that moment.
     * Any exception thrown while building closes the current message through the manager with
     * ERROR.
     */
    private void createInAppMessage(final DfnInAppMessage message, final Activity activity, InAppMessageView inflatedView, boolean isCarried) {
        try {

            controller = new InAppMessageDisplay(message, new InAppMessageListener() {
                @Override
                public void onClose(Activity activity, InAppMessageCloseType clickType) {
                    AbxLog.i("inAppMessage onClose: " + clickType, true);
                    controller.close(activity);
                }
            });

            // Only ORIENTATION_PORTRAIT counts as portrait; landscape and undefined orientations
            // both use the landscape bitmap here and in sendImpression.
            final int orientation = activity.getResources().getConfiguration().orientation;
            boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

            // If the bitmap for this orientation is null, setupImage closes the message with ERROR
            // and returns normally. Building then stops here.
            setupImage(inflatedView, isPortrait, message, controller, activity);
            if (CommonUtils.isNull(isPortrait ? message.getPortraitImage() : message.getLandScapeImage())) {
                return;
            }

            // A count of 1 shows the single layout with button index 0, and 2 shows the dual
            // layout. A count of 0 hides both layouts. Any other count also hides both and logs an
            // error, but building still goes on.
            switch (message.getNumberOfButtons()) {
                case 1: {
                    LinearLayout singleButtonLayout = (LinearLayout) inflatedView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_single);
                    ((LinearLayout) inflatedView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_dual)).setVisibility(View.GONE);
                    singleButtonLayout.setVisibility(View.VISIBLE);
                    setupButton(controller, (Button) inflatedView.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_single), message, 0);
                    break;
                }
                case 2:
                    setupButtons(inflatedView, controller, message, activity);
                    break;
                case 0:
                    hideButtons(inflatedView);
                    break;
                default:
                    hideButtons(inflatedView);
                    AbxLog.e("createInAppMessage: Invalid button number!", true);
            }

            // Only the image-with-text layout that show() inflates has the title and body views
            // that setupText looks up.
            if (message.getLayout().equals("image_and_text")) {
                setupText(inflatedView, message);
            }

            setupCloseButton(inflatedView, message);

            // sendImpression comes after every other step, so a failure above goes to the catch
            // and no impression is logged.
            controller.inAppMessageView = inflatedView;
            controller.attachListener();

            sendImpression(activity, controller, message, isPortrait, isCarried);
        } catch (Exception e) {
            AbxLog.e("createInAppMessage: ", e, true);
            InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.ERROR);
        }
    }

    /**
     * Shows the message first and then logs an impression unless isCarried is set, so a carried
     * message is displayed without an event. The params map is parsed from
     * message.growthEventParam. The campaign id is added only if the map lacks it, while
     * event_type is always set to "impression".
     */
    public final void sendImpression(final Activity activity, final InAppMessageDisplay controller, final DfnInAppMessage message, boolean isPortrait, boolean isCarried) {
        // 인앱메시지 출력
        controller.show(activity, message, isPortrait);

        if (isCarried) {
            AbxLog.w("send impression is blocked because it is carried.", true);
            return;
        }

        // 전송에 필요한 데이터를 VO 로 생성해서 아래의 로그에서 사용

        Map growthEventParams =
                (Map) Pipeline.of(() -> message.growthEventParam)
                        .map((Mapper) JsonStringMapper.jsonParam)
                        .convert((Converter) JsonValueMapper.mapFromJson)
                        .transform((Transformer) MapSupplier.newMapHolder);

        //인앱 메시지 VO 로 부터 추출 한 GrowthEventParamMap 에 사용 될 필수적인 parameter
        if (!growthEventParams.containsKey("abx:gf:campaign_id")) {
            growthEventParams.put("abx:gf:campaign_id", message.getCampaignId());
        }
        growthEventParams.put("abx:gf:event_type", "impression");

        // Image fields describe the bitmap for the orientation being shown, and are added only
        // when that bitmap exists. getAllocationByteCount is the bitmap's memory size, not the
        // size of the downloaded file.
        if (isPortrait) {
            if (message.getPortraitImage() != null) {
                growthEventParams.put("abx:gf:image_url", message.getPortraitImageURL());
                growthEventParams.put("abx:gf:is_image_downloaded", message.getsIsPortraitImageDownloaded());
                growthEventParams.put("abx:gf:image_size", message.getPortraitImage().getAllocationByteCount());
            }
        } else {
            if (message.getLandScapeImage() != null) {
                growthEventParams.put("abx:gf:image_url", message.getLandscapeImageURL());
                growthEventParams.put("abx:gf:is_image_downloaded", message.getsIsLandscapeImageDownloaded());
                growthEventParams.put("abx:gf:image_size", message.getLandScapeImage().getAllocationByteCount());
            }
        }

        // Uses the same event name as the click events; the abx:gf:event_type value tells them
        // apart. storage must be an SdkController, or the cast throws ClassCastException.
        Event event = new Event("abx", "in_app_message_action",
                CommonUtils.parseValueWithDataType(growthEventParams, CommonUtils.FixType.PREFIX), 0L, 0L);
        ((SdkController) storage).logEvent(event);
    }

    /**
     * Tints the close icon with the close-button color and the border drawable with the background
     * color. Color.parseColor throws IllegalArgumentException on a malformed color string.
     * BlendModeColorFilter needs API 29, so older releases use the PorterDuff overload.
     */
    public final void setupCloseButton(View view, final DfnInAppMessage message) {
        final ImageButton closeButton = (ImageButton) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_close_button);
        // Closes through the manager singleton with ON_CLICK_FROM_CLOSE_BUTTON, not through this
        // factory's close().
        closeButton.setOnClickListener(FullscreenInAppMessageFactory::onCloseButtonClicked);
        final int buttonTextColor = Color.parseColor(message.getDefaultCloseButtonColor());
        final int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion < 29) {
            closeButton.setColorFilter(buttonTextColor, PorterDuff.Mode.SRC_IN);
        } else {
            closeButton.setColorFilter(new BlendModeColorFilter(buttonTextColor, BlendMode.SRC_IN));
        }

        final int buttonBgColor = Color.parseColor(message.getDefaultCloseButtonBgColor());
        Drawable cancelButton = view.getResources().getDrawable(R.drawable.ic_com_selvedex_inappmessage_cancel_button_border);
        if (apiVersion < 29) {
            cancelButton.setColorFilter(buttonBgColor, PorterDuff.Mode.SRC_IN);
        } else {
            cancelButton.setColorFilter(new BlendModeColorFilter(buttonBgColor, BlendMode.SRC_IN));
        }
        closeButton.setBackgroundDrawable(cancelButton);
    }

    /**
     * If the bitmap for this orientation is null, it logs, closes the message with ERROR and
     * returns before touching any view. Otherwise it hides the progress and default-image views
     * and shows the image view.
     */
    public final void setupImage(final View view, final boolean isPortrait, final DfnInAppMessage message, final InAppMessageDisplay controller, final Activity activity) {
        ImageView imageView = (ImageView) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_imageview);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_progressbar);
        FrameLayout progressbarLayout = (FrameLayout) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_progressbar_layout);
        ImageView defaultView = (ImageView) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_default_imageview);
        LinearLayout defaultViewLayout = (LinearLayout) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_default_imageview_layout);

        Bitmap image = isPortrait ? message.getPortraitImage() : message.getLandScapeImage();
        if (CommonUtils.isNull(image)) {
            AbxLog.e("image is null", true);
            InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.ERROR);
            return;
        }

        progressBar.setVisibility(View.GONE);
        progressbarLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        defaultViewLayout.setVisibility(View.GONE);

        // For scrollable images it compares height/width ratios. Example: a 1080x2340 display
        // gives 2.17. A 1080x4000 image gives 3.70, which is greater, so the image is taller than
        // the screen and sits at the top. A 1080x1920 image gives 1.78, so it fits, and the align
        // option picks center or top. The scroll view is then filled with the background color
        // around the image.
        if ("scrollable_image".equals(message.getLayout())) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                double displayRatio = (double) size.y / (double) size.x;
                double imageRatio = (double) image.getHeight() / (double) image.getWidth();
                if (imageRatio > displayRatio) {
                    imageView.setImageBitmap(image);
                    applyGravity(imageView, Gravity.TOP);
                } else {
                    if ("center".equals(message.getScrollableImageOptionAlign())) {
                        applyGravity(imageView, Gravity.CENTER);
                    } else {
                        applyGravity(imageView, Gravity.TOP);
                    }
                    imageView.setImageBitmap(image);
                    ScrollView scrollView = (ScrollView) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_scrollable_image_scrollview);
                    scrollView.setBackgroundColor(Color.parseColor(message.getBgColor()));
                }
            } else {
                // With no WindowManager, falls back to the same CENTER_CROP display used by the
                // other layouts.
                imageView.setImageBitmap(image);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            imageView.setImageBitmap(image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // An image click is wired only when an action id exists. The listener runs the action and
        // then trackImageClick.
        if (message.getImageClickActionId() != null) {
            imageView.setOnClickListener(new InAppMessageHandler.ButtonClickListener(message.getCampaignId(),
                    message.getImageClickActionId(),
                    message.getImageClickActionType(),
                    message.getImageClickActionArg(),
                    controller.listener,
                    callback,
                    () -> trackImageClick(message)));
        }

    }

    /**
     * The image view's layout params must be FrameLayout params, or the cast throws
     * ClassCastException. Setting the params again applies the changed gravity.
     */
    public final void applyGravity(ImageView imageView, int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.gravity = gravity;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Text alignment accepts "center", "right" or "left"; any other value keeps the gravity from
     * the layout. The text area's background uses the message background color.
     */
    public final void setupText(View view, final DfnInAppMessage dfn) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.com_selvedex_inappmessage_text_layout);

        TextView title = (TextView) view.findViewById(R.id.com_selvedex_inappmessage_title);
        title.setText(dfn.getTitleText());
        title.setTextColor(Color.parseColor(dfn.getTitleTextColor()));

        TextView body = (TextView) view.findViewById(R.id.com_selvedex_inappmessage_body);
        body.setText(dfn.getBodyText());
        body.setTextColor(Color.parseColor(dfn.getBodyTextColor()));
        if ("center".equals(dfn.getTextAlign())) {
            title.setGravity(Gravity.CENTER);
            body.setGravity(Gravity.CENTER);
        } else if ("right".equals(dfn.getTextAlign())) {
            title.setGravity(Gravity.RIGHT);
            body.setGravity(Gravity.RIGHT);
        } else if ("left".equals(dfn.getTextAlign())) {
            title.setGravity(Gravity.LEFT);
            body.setGravity(Gravity.LEFT);
        }

        layout.setBackgroundColor(Color.parseColor(dfn.getBgColor()));
    }

    /**
     * In the dual layout, index 0 goes to the left button and index 1 to the right.
     */
    public void setupButtons(View view, InAppMessageDisplay controller, DfnInAppMessage message, Activity activity) {
        LinearLayout singleButtonLayout = (LinearLayout) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_single);
        LinearLayout dualButtonLayout = (LinearLayout) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_dual);
        dualButtonLayout.setVisibility(View.VISIBLE);
        singleButtonLayout.setVisibility(View.GONE);

        Button leftButton = (Button) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_dual_first);
        Button rightButton = (Button) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_dual_second);

        setupButton(controller, leftButton, message, 0);
        setupButton(controller, rightButton, message, 1);
    }

    /**
     * buttonIdx selects which button's text, colors and action are read from the message. The
     * border is a 5-pixel stroke. A click runs the action first and then trackButtonClick with the
     * same index.
     */
    public void setupButton(InAppMessageDisplay controller, Button button, final DfnInAppMessage dfn, int buttonIdx) {
        button.setText(dfn.getButtonText(buttonIdx));
        button.setTextColor(Color.parseColor(dfn.getButtonTextColor(buttonIdx)));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(5, Color.parseColor(dfn.getButtonBoarderColor(buttonIdx)));
        drawable.setColor(Color.parseColor(dfn.getButtonBackgroundColor(buttonIdx)));
        button.setBackground(drawable);

        button.setOnClickListener(new InAppMessageHandler.ButtonClickListener(
                dfn.getCampaignId(),
                dfn.getButtonActionID(buttonIdx),
                dfn.getButtonActionType(buttonIdx),
                dfn.getButtonActionArgument(buttonIdx),
                controller.listener,
                callback,
                () -> trackButtonClick(dfn, buttonIdx)));
    }

    /**
     * 버튼 클릭 event 전송
     */
    private void trackButtonClick(DfnInAppMessage dfn, int buttonIdx) {
        // 전송에 필요한 데이터를 VO 로 생성해서 아래의 로그에서 사용
        Map growthEventParams =
                (Map) Pipeline.of(() -> dfn.growthEventParam)
                        .map((Mapper) ParamMapper.jsonParam)
                        .convert((Converter) MultiMapper.newMapHolder)
                        .transform((Transformer) InAppMapMapper.newMapHolder);

        // The campaign id is added only if the parsed params lack it. event_type "click" and this
        // button's action id overwrite any values already there.
        if (!growthEventParams.containsKey("abx:gf:campaign_id")) {
            growthEventParams.put("abx:gf:campaign_id", dfn.getCampaignId());
        }
        growthEventParams.put("abx:gf:event_type", "click");
        growthEventParams.put("abx:gf:action_id", dfn.getButtonActionID(buttonIdx));

        Event event = new Event("abx", "in_app_message_action",
                CommonUtils.parseValueWithDataType(growthEventParams, CommonUtils.FixType.PREFIX), 0L, 0L);
        ((SdkController) storage).logEvent(event);

        // Checks the action type; the result is not used
        if (!"close".equals(dfn.getButtonActionType(buttonIdx))
                && !"weblink_and_close".equals(dfn.getButtonActionType(buttonIdx))
                && !"deeplink_and_close".equals(dfn.getButtonActionType(buttonIdx))) {
            "dont_show_me_today_and_close".equals(dfn.getButtonActionType(buttonIdx));
        }
    }

    /**
     * Hides both button layouts so no button area is shown.
     */
    public final void hideButtons(View view) {
        LinearLayout singleButtonLayout = (LinearLayout) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_single);
        LinearLayout dualButtonLayout = (LinearLayout) view.findViewById(R.id.com_selvedex_inappmessage_fullscreen_button_layout_dual);

        singleButtonLayout.setVisibility(View.GONE);
        dualButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Sets currentMessage and inflates on the calling thread. "image" and "scrollable_image" get
     * their own layouts, and any other value gets the image-with-text layout. The build is posted
     * with runOnUiThread: it runs at once on the UI thread and is queued otherwise, so controller
     * may still be unset when this returns.
     */
    @Override
    public void show(final Activity activity, final DfnInAppMessage dfn, boolean isCarried) {
        currentMessage = dfn;
        InAppMessageView layout = (InAppMessageView) activity.getLayoutInflater().inflate(
                dfn.getLayout().equals("image") ? R.layout.layout_full_message_image :
                        dfn.getLayout().equals("scrollable_image") ? R.layout.layout_full_message_scrollable_image :
                                R.layout.layout_full_message_image_with_text, null);

        activity.runOnUiThread(() -> createInAppMessage(dfn, activity, layout, isCarried));
    }

    /**
     * Goes through the display's listener, which logs clickType and calls
     * controller.close(activity).
     */
    @Override
    public void close(final Activity activity, InAppMessageCloseType clickType) {
        if (controller != null) {
            controller.listener.onClose(activity, clickType);
        }
    }

    /**
     * Used as a method reference by the close button's click listener.
     */
    private static void onCloseButtonClicked(View view) {
        InAppMessageManager.Holder.INSTANCE.close(InAppMessageCloseType.ON_CLICK_FROM_CLOSE_BUTTON);
    }

    /**
     * 이미지 클릭 event 전송
     */
    private void trackImageClick(DfnInAppMessage dfn) {

        // 전송에 필요한 데이터를 VO 로 생성해서 아래의 로그에서 사용
        Map growthEventParams =
                (Map) Pipeline.of(() -> dfn.growthEventParam)
                        .map((Mapper) JsonMapper.jsonParam)
                        .convert((Converter) JsonStringMapper.mapFromJson)
                        .transform((Transformer) JsonValueMapper.newMapHolder);

        // Same as the button click event, but the action id comes from the image's click action.
        if (!growthEventParams.containsKey("abx:gf:campaign_id")) {
            growthEventParams.put("abx:gf:campaign_id", dfn.getCampaignId());
        }
        growthEventParams.put("abx:gf:action_id", dfn.getImageClickActionId());
        growthEventParams.put("abx:gf:event_type", "click");

        Event event = new Event("abx", "in_app_message_action",
                CommonUtils.parseValueWithDataType(growthEventParams, CommonUtils.FixType.PREFIX), 0L, 0L);
        ((SdkController) storage).logEvent(event);

        // Checks the action type; the result is not used
        if (!"close".equals(dfn.getImageClickActionType())
                && !"weblink_and_close".equals(dfn.getImageClickActionType())
                && !"deeplink_and_close".equals(dfn.getImageClickActionType())) {
            "dont_show_me_today_and_close".equals(dfn.getImageClickActionType());
        }
    }

}
