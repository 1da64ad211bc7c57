/*
 * Keeps one shared holder for push settings and for the listeners that receive push touches and
 * clicks. setPushSettings must be called before isPushEnabled or isOsPushEnabled can report true;
 * until then both return false. Callers assign the listeners as public fields, and
 * handleLocalPushClick reads the local click listener.
 */
package io.selvedex.sdk.push;

import android.content.Context;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.controller.PushManager;
import io.selvedex.sdk.utils.CommonUtils;

import core.AdBrixCore.LocalPushClickListener;
import core.AdBrixCore.PushOpenListener;

import org.json.JSONObject;

/**
 * Push들을 관리하는 Class
 */
public class PushController {
    public static PushController instance;
    public PushManager pushSettings;

    public RemotePushListener remotePushListener;
    public LocalPushListener localPushListener;
    public PushOpenListener pushOpenListener;
    public LocalPushClickListener localPushClickListener;

    /**
     * Creates the instance on the first call and returns the same one afterwards; because the
     * field is public, it can also be replaced directly.
     */
    public static PushController getInstance() {
        if (instance == null) {
            instance = new PushController();
        }
        return instance;
    }

    public interface RemotePushListener {
        // Fcm으로 받은 push 정보를 onTouchRemotePush 로 전달한다.
        void onTouchRemotePush(String uri);
    }
    public interface LocalPushListener {
        // local push 정보를  onTouchLocalPush 로 전달한다.
        void onTouchLocalPush(String uri);
    }

    /**
     * With no click listener set, only a warning is logged; otherwise the listener is notified
     * with no arguments.
     */
    public void handleLocalPushClick(Context context, JSONObject json) {
        if (CommonUtils.isNull(localPushClickListener)) {
            AbxLog.w("onLocalPushClickListener is null", false);
        } else {
            String deepLinkUri = json.optString("deepLinkUri");
            CommonUtils.isNullOrEmpty(deepLinkUri);
            localPushClickListener.onClickNotification();
        }
    }

    public void setPushSettings(PushManager pushSettings) {
        this.pushSettings = pushSettings;
        AbxLog.d("PushController : pushEnable & osPushEnable are initialized!", true);
    }
    public boolean isPushEnabled(int categoryId) {
        boolean ret = false;
        // A null pushSettings, or any exception it throws, is caught and logged, and the method
        // returns false.
        try{
            ret = pushSettings.isPushEnabled();
        }catch(Exception e){
            AbxLog.e(e, false);
        }
        return ret;
    }
    public boolean isOsPushEnabled() {
        boolean ret = false;
        try{
            ret = pushSettings.canShowPush();
        }catch(Exception e){
            AbxLog.e(e, false);
        }
        return ret;
    }
}
