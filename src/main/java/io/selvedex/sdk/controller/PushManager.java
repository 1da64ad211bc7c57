/*
 * Sets up the SDK's push side and exposes its operations to the app. On construction it fills the
 * static EndpointConfig URLs from manifest metadata, builds a DefaultController component and an
 * SdkController, copies the component's registry, logger and event sink into the SdkController,
 * and wires the push controller singleton and a PushRepository. Settings such as the registration
 * id, push flags, notification ids and location are read and written in the component's
 * DataRegistry. Changes are reported as events through SdkController.logEvent or as Commands
 * through SdkController.dispatch. Activity resume and pause pass through here to the in-app
 * message manager and the controller, with a 10 ms duplicate guard.
 */
package io.selvedex.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.google.firebase.messaging.RemoteMessage;
import com.igaworks.v2.core.push.notification.AbxPushReceiver;

import core.AdBrixCore;
import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.base.LogReporter;
import io.selvedex.sdk.base.TaskRunner;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistory;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.LifecycleEvent;
import io.selvedex.sdk.domain.model.UserPropertyModifier;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.UserPropertyModel;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.helper.StateHelper;
import io.selvedex.sdk.notification.PushEvent;
import io.selvedex.sdk.inappmessage.view.InAppMessageManager;
import io.selvedex.sdk.network.EndpointConfig;
import io.selvedex.sdk.repository.Repository;
import io.selvedex.sdk.push.PushStore;
import io.selvedex.sdk.push.PushRepository;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.utils.CommonUtils;
import sdkstate.SdkFlags;
import sdkstate.UrlTask;
import tasks.SdkTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

    /**
     * Millisecond timestamp of the last onResume that was not suppressed, read by
     * isRecentlyCalled. It starts at 0, so the first call always passes the guard.
     */
    public long lastResumeTime;
    public long lastPauseTime;
    /**
     * Declared as Storage, but every use casts it to SdkController, so it must hold an
     * SdkController.
     */
    public Storage controller;
    public io.selvedex.sdk.push.PushController pushController;
    public io.selvedex.sdk.push.PushRepository pushRepository;
    /**
     * Source of dataRegistry, pushRepository, propertyConfig and pushFlags; the code casts it to
     * DefaultController throughout.
     */
    public Controller component;
    /**
     * Replaced by onResume, onPause (with a non-null activity) and onMessageReceived2.
     */
    public Context context;

    /**
     * Order matters: endpoints first, then the component, then initController, then the push
     * objects, then SdkController.initialize and processQueues last.
     */
    public PushManager(Context context, String appKey, String secretKey, Controller component) {
        this.controller = new SdkController();
        this.component = null;
        this.pushController = null;
        this.pushRepository = null;

        this.context = context;
        // Runs first, so the EndpointConfig fields are already set when anything below is created.
        initEndpoints(context);
        // A null component is replaced by a DefaultController. A component of any other class
        // fails the casts that follow with ClassCastException.
        if(component == null) component = new DefaultController();
        this.component = component;
        ((DefaultController)this.component).initialize(context, this, this.controller);
        // Gives the SdkController its registry, event sink and queues. The push repository and
        // initialize below come after it.
        initController(this.component);
        this.pushController = io.selvedex.sdk.push.PushController.getInstance();
        this.pushRepository = new PushRepository(this, ((DefaultController)this.component).getPushSettings());
        // Hands this manager to the process-wide push controller instance.
        this.pushController.setPushSettings(this);
        ((SdkController)this.controller).initialize(context, appKey, secretKey);
        ((SdkController)this.controller).processQueues();
    }

    /**
     * Empty body; calling it changes no state.
     */
    public static void reset() {
    }

    /**
     * Reads the server mode and region from manifest metadata, picks base hosts for that
     * combination, then derives the API templates from those hosts.
     */
    public void initEndpoints(Context context) {
        String abxRegion = "";
        int serverType = 0;

        // Bundle.getInt returns 0 for a missing key, and a null metaData throws and is caught.
        // Either way serverType stays 0, which takes the default (live) branch.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            serverType = ai.metaData.getInt("SelvedexServerMode");
        } catch (Exception e) {
            AbxLog.e(e, true);
        }

        // Kept in its own try so a failure here does not lose the server mode read above.
        // getString yields null for a missing key.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            abxRegion = ai.metaData.getString("DfnRegion");
        } catch (Exception e) {
            AbxLog.e(e, true);
        }

        List<String> mAvailableLocation = EndpointConfig.availableLocations;
        // Case-sensitive exact match, so a null or "AP1" region selects the second host in each
        // pair.
        boolean useSeoulServer = "ap1".equals(abxRegion);

        // Only 1 and 2 are named cases. Any other value, including 0 and negatives, falls to
        // default.
        switch(serverType) {
            default:  // LIVE Server
                EndpointConfig.eventServer = useSeoulServer ? "https://ap1.event.dfinery.io" :
                        "https://ap2.event.dfinery.io";
                EndpointConfig.inAppMessageApi = useSeoulServer ? "https://iam-api.ap1.gf.dfinery.io/api/v6/inappmessage/campaigns/get" :
                        "https://iam-api.gf.selvedex.io/api/v6/inappmessage/campaigns/get";
                EndpointConfig.gdprServer = useSeoulServer ? "https://gdpr.dfinery.io" :
                        "https://gdpr.selvedex.io";
                EndpointConfig.webApiServer = useSeoulServer ? "https://web-api.ap1.gf.dfinery.io" :
                        "https://web-api.ap2.gf.dfinery.io";
                // Format template with one %s placeholder.
                EndpointConfig.configApi = "https://static.selvedex.io/prod/sdk.config/%s/config.json";
                if(useSeoulServer) AbxLog.d("END POINT is changed from ABX_LIVE_SERVER to ABX_LIVE_SERVER_SEOUL", true);
                break;
            case 1:   // DEV Server
                EndpointConfig.eventServer = useSeoulServer ? "https://ap1.event-qa.dfinery.io" :
                        "https://ap2.event-qa.dfinery.io";
                EndpointConfig.inAppMessageApi = useSeoulServer ? "https://iam-api-dev.ap1.gf.dfinery.io/api/v6/inappmessage/campaigns/get" :
                        "https://iam-api-dev.gf.selvedex.io/api/v6/inappmessage/campaigns/get";
                EndpointConfig.gdprServer = useSeoulServer ? "https://gdpr-qa.dfinery.io" :
                        "https://gdpr-qa.selvedex.io";
                EndpointConfig.webApiServer = useSeoulServer ? "https://web-api-dev.ap1.gf.dfinery.io" :
                        "https://web-api-dev.ap2.gf.dfinery.io";
                EndpointConfig.builderWebApi = EndpointConfig.eventServer + EndpointConfig.builderWebApiPath;
                EndpointConfig.configApi = "https://static.selvedex.io/dev/sdk.config/%s/config.json";
                AbxLog.d("END POINT is changed from ABX_LIVE_SERVER to ABX_DEV_SERVER"+(useSeoulServer ? "_SEOUL" : ""), true);
                break;
            case 2: // STAGE Server
                EndpointConfig.eventServer = useSeoulServer ? "https://ap1.event-stage.dfinery.io" :
                        "https://ap2.event-stage.dfinery.io";
                // The stage mode reuses the live in-app, gdpr and web-api hosts. Only the event
                // host and the log line differ from the live branch.
                EndpointConfig.inAppMessageApi = useSeoulServer ? "https://iam-api.ap1.gf.dfinery.io/api/v6/inappmessage/campaigns/get" :
                        "https://iam-api.gf.selvedex.io/api/v6/inappmessage/campaigns/get";
                EndpointConfig.gdprServer = useSeoulServer ? "https://gdpr.dfinery.io" :
                        "https://gdpr.selvedex.io";
                EndpointConfig.webApiServer = useSeoulServer ? "https://web-api.ap1.gf.dfinery.io" :
                        "https://web-api.ap2.gf.dfinery.io";
                // The stage mode shares the prod config path with live.
                EndpointConfig.configApi = "https://static.selvedex.io/prod/sdk.config/%s/config.json";
                AbxLog.d("END POINT is changed from ABX_LIVE_SERVER to ABX_STAGE_SERVER"+(useSeoulServer ? "_SEOUL" : ""), true);
                break;
        }

        // Endpoints
        EndpointConfig.gdprRequestApi = EndpointConfig.gdprServer + "/api/opengdpr_requests";
        // These are derived after the switch, so every mode and region gets the same paths on its
        // own host. The %s placeholders are left for the callers to fill.
        EndpointConfig.eventBulkApi = EndpointConfig.eventServer + "/api/v6/event/bulk/%s";
        EndpointConfig.deferredDeeplinkApi = EndpointConfig.eventServer + "/api/v6/deferred-deeplink2/%s";
        EndpointConfig.drworksApi = EndpointConfig.eventServer + "/api/v6/drworks/%s";
        // The action history APIs are built on webApiServer, not on eventServer.
        EndpointConfig.actionHistoryListApi = EndpointConfig.webApiServer + "/api/v6/ActionHistory/List";
        EndpointConfig.actionHistoryDeviceApi = EndpointConfig.webApiServer + "/api/v6/actionhistory/%s/device/%s";
        EndpointConfig.actionHistoryUserApi = EndpointConfig.webApiServer + "/api/v6/actionhistory/%s/user/%s";
        EndpointConfig.builderWebApi = EndpointConfig.eventServer + EndpointConfig.builderWebApiPath;
        EndpointConfig.attributionApi = EndpointConfig.eventServer + "/api/v1/attribution/%s";
    }

    /**
     * Set push registration ID to control push feature
     * @param registrationId Google Firebase FCM Registration ID
     */
    public void setRegistrationId(String registrationId) {
        // Stored and logged only when the SDK is not stopped, the id is non-empty and it differs
        // from the cached one.
        if (this.isSdkStopped()) return;
        if (CommonUtils.isNullOrEmpty(registrationId)) {
            AbxLog.w("RegistrationId is null", true);
            return;
        }
        String cached = "";
        if(this.controller != null) {
            // A null registry throws NullPointerException here, outside the try, so it reaches the
            // caller.
            Objects.requireNonNull(((SdkController)this.controller).dataRegistry);
            try {
                // Read through the controller's registry and written below through
                // getDataRegistry. initController makes these the same object.
                cached = ((SdkController)this.controller).dataRegistry.getString(DataKey.STRING_REGISTRATION_ID,null);
            } catch (Exception e) {
                AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
                cached = "";
            }
        }
        // An unchanged id returns without a write or an event, so refreshing with the same token
        // logs nothing.
        if(!CommonUtils.isNullOrEmpty(cached) && cached.equals(registrationId)) {
            return;
        }
        try {
            // The write comes before the event. If it fails the method returns, so no set_push
            // event is logged for a value that was not saved.
            getDataRegistry().put(new DataUnit(DataKey.STRING_REGISTRATION_ID, registrationId, 5, "com.igaworks.v2.core.push.PushController", true));
        } catch (Exception e) {
            AbxLog.w("getDataRegistry is called before controller.startcontroller", e, true);
            return;
        }
        Event pushEvent = new Event("abx", "set_push", null, 0, 0);
        ((SdkController)this.controller).logEvent(pushEvent);
    }

    /**
     * Maps the enum to an opaque ARGB int, because Color.rgb sets alpha to 255. For example RED
     * gives 0xFFFF0000. A null enum makes the switch throw, and the catch logs it.
     */
    public void setNotificationColor(String mediaName, String campaignName, AdBrixCore.NotificationColor notificationColor) {
        try {
            int argb = 0xFFFFFFFF;
            switch (notificationColor) {
                case WHITE:
                    argb = Color.rgb(255, 255, 255);
                    break;
                case BLACK:
                    argb = Color.rgb(0, 0, 0);
                    break;
                case RED:
                    argb = Color.rgb(255, 0, 0);
                    break;
                case GREEN:
                    argb = Color.rgb(0, 255, 0);
                    break;
                case BLUE:
                    argb = Color.rgb(0, 0, 255);
                    break;
                case YELLOW:
                    argb = Color.rgb(255, 255, 0);
                    break;
            }
            ((DefaultController)component).pushRepository.setNotificationColor(mediaName, campaignName, argb);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Set push enabled flag
     * @param isPush true/false
     */
    public void setPushEnabled(boolean isPush) {
        // A stopped SDK or an unchanged flag returns early, so repeated calls with the same value
        // log no event.
        if (this.isSdkStopped()) return;
        if (this.isPushEnabled() == isPush) return;
        try {
            // On a failed write it returns before logging, as setRegistrationId does.
            getDataRegistry().put(new DataUnit(DataKey.BOOLEAN_IS_PUSH_ENABLE, isPush, 5, "com.igaworks.v2.core.push.PushController", true));
        } catch (Exception e) {
            AbxLog.w("getDataRegistry is called before controller.startcontroller", e, true);
            return;
        }
        Event pushEvent = new Event("abx", "set_push", null, 0, 0);
        ((SdkController)this.controller).logEvent(pushEvent);
    }

    /**
     * Get current push enabled flag value.
     * @return Is push enabled or disabled
     */
    public boolean isPushEnabled() {
        // False when there is no controller, when the key is missing or when the read throws. A
        // null registry still throws NullPointerException.
        if (this.controller == null) return false;
        boolean value = false;
        Objects.requireNonNull(((SdkController) this.controller).dataRegistry);
        try {
            value = ((SdkController) this.controller).dataRegistry.getBoolean(DataKey.BOOLEAN_IS_PUSH_ENABLE, false);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return value;
    }

    /**
     * Get current os push enabled flag value.
     * @return Is os push enabled or disabled
     */
    public boolean isOsPushEnabled() {
        // Same pattern as isPushEnabled, but for the OS-level flag that canShowPush also checks.
        if (this.controller == null) return false;
        boolean value = false;
        Objects.requireNonNull(((SdkController) this.controller).dataRegistry);
        try {
            value = ((SdkController) this.controller).dataRegistry.getBoolean(DataKey.BOOLEAN_IS_PUSH_ENABLE_OS, false);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }
        return value;
    }

    /**
     * True only when no last first-open id is stored. A failed read returns false.
     */
    public boolean isFirstOpen() {
        if(this.controller == null) return false;
        Objects.requireNonNull(((SdkController)this.controller).dataRegistry);
        boolean value = false;
        try {
            value = ((SdkController)this.controller).dataRegistry.getString(DataKey.STRING_LAST_FIRSTOPEN_ID, null) == null;
        } catch (Exception e) {
            AbxLog.w("getDataRegistry is called before controller.startcontroller.", e, true);
        }
        return value;
    }

    public int getMaxPropertyKeys() {
        return ((DefaultController)this.component).propertyConfig.maxPropertyKeys;
    }

    /**
     * Truncates the input to the max key count and converts values with prefix typing. It then
     * adds keys only while existing plus added stays under the limit, and dispatches the result.
     */
    public void saveUserProperties(JSONObject userProperties) {
        final UserPropertyModifier properties = new UserPropertyModifier();
        final UserPropertyModel preProperties = ((SdkController)controller).getCurrentUserPropertyModel();
        JSONObject newProps = CommonUtils.parseValueWithDataType(CommonUtils.truncate(userProperties, getMaxPropertyKeys()), CommonUtils.FixType.PREFIX);
        final Iterator<String> keyIterator = newProps.keys();

        // The count starts at the stored property count, so only the remaining room is usable.
        // Example: max 100, 98 stored, 5 new keys, so 2 are added and the third logs and stops the
        // loop. A key that is already stored still takes a slot.
        int count = preProperties.properties.size();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            try {
                // set only maximum properties count
                if(count < ((DefaultController)component).propertyConfig.maxPropertyKeys) {
                    properties.put(key, newProps.get(key));
                    count++;
                } else {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + ((DefaultController)component).propertyConfig.maxPropertyKeys, true);
                    break;
                }
            } catch (JSONException e) {
                AbxLog.e("updateLocalUserProperties Error: ", e, true);
            }
        }
        ((SdkController)controller).dispatch(SdkController.Command.SAVE_USER_PROPERTY, properties);
    }

    public final UserPropertyModifier buildUserProperties(JSONObject userProperties) {
        final UserPropertyModifier properties = new UserPropertyModifier();
        final UserPropertyModel preProperties = ((SdkController)controller).getCurrentUserPropertyModel();
        JSONObject newProps = CommonUtils.parseValueWithDataType(CommonUtils.truncate(userProperties, getMaxPropertyKeys()), CommonUtils.FixType.PREFIX);
        final Iterator<String> keyIterator = newProps.keys();

        // The same limit rule applies as in saveUserProperties, but nothing is dispatched; the
        // bundle is only returned.
        int count = preProperties.properties.size();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            try {
                // set only maximum properties count
                if(count < ((DefaultController)component).propertyConfig.maxPropertyKeys) {
                    properties.put(key, newProps.get(key));
                    count++;
                } else {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: " + ((DefaultController)component).propertyConfig.maxPropertyKeys, true);
                    break;
                }
            } catch (JSONException e) {
                AbxLog.e("updateLocalUserProperties Error: ", e, true);
            }
        }
        return properties;
    }

    /**
     * Returns an empty array when the SDK is stopped, when the store throws JSONException, or on
     * any other error such as a failed cast.
     */
    public JSONArray getPushHistoryJson() {
        try {
            if(this.isSdkStopped()) return new JSONArray();
            PushRepository repository = ((DefaultController)component).pushRepository;
            JSONArray array;
            try {
                array = repository.store.getEvents();
            } catch (JSONException e) {
                AbxLog.e(e, true);
                array = new JSONArray();
            }
            return array;
        } catch (Exception e) {
            AbxLog.e(e, true);
            return new JSONArray();
        }
    }

    /**
     * Entries that are not objects, or that lack eventId or notification_time, are skipped
     * silently. The result keeps the order of the rest.
     */
    public List<PushEvent> getPushHistory() {
        List<PushEvent> pushHistoryData = new ArrayList<PushEvent>();
        JSONArray jsonArray = getPushHistoryJson();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                pushHistoryData.add(new PushEvent(json.getInt("eventId"), json.getLong("notification_time")));
            } catch(JSONException e) {
            }
        }
        return pushHistoryData;
    }

    /**
     * Both ints are widened to long. The writes are separate, so if the second fails the priority
     * stays saved.
     */
    public void setPushProperties(int priority, int visibility) {
        try {
            getDataRegistry().put(new DataUnit(DataKey.LONG_PUSH_DB_PRIORITY, (long) priority, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
            getDataRegistry().put(new DataUnit(DataKey.LONG_PUSH_DB_VISIBILITY, (long) visibility, 5, "com.igaworks.v2.core.push.notification.AbxPushCommonDAO", true));
        } catch (Exception e) {
            AbxLog.d("ERROR :: can't set push properties", true);
        }
    }

    /**
     * Handles the activity resume event and shows a pending in-app message, if any.
     * @param activity the resumed activity
     */
    public void onResume(Activity activity) {
        // The context is updated before the duplicate check, so a suppressed call still refreshes
        // it.
        this.context = activity.getApplicationContext();
        // A second resume within 10 ms of the last accepted one does nothing else.
        if(isRecentlyCalled(lastResumeTime)) {
            AbxLog.w("duplicate call prevented: onResume", true);
            return;
        }
        lastResumeTime = System.currentTimeMillis();

        InAppMessageManager mManager = InAppMessageManager.Holder.INSTANCE;
        mManager.setCurrentActivity(activity);
        // A null holder, or one whose get() returns null, means there is no pending message.
        DfnInAppMessage pendingMessage = CommonUtils.isNull(mManager.pendingMessage) ? null : mManager.pendingMessage.get();
        if(CommonUtils.notNull(pendingMessage)) {
            // The message is shown, then the holder is cleared and dropped, so it is shown only
            // once.
            mManager.showMessage(pendingMessage, null, true);
            if(CommonUtils.notNull(mManager.pendingMessage)) {
                mManager.pendingMessage.clear();
                mManager.pendingMessage = null;
            }
        }
        ((SdkController)this.controller).onActivityResume(activity);
    }

    /**
     * Handles the activity pause event.
     */
    public void onPause(Activity activity) {
        // A null activity is accepted. The context is kept, and null is passed on to the dispatch
        // below.
        if(activity != null) this.context = activity.getApplicationContext();
        if(isRecentlyCalled(lastPauseTime)) {
            AbxLog.w("duplicate call prevented: onPause", true);
            return;
        }
        lastPauseTime = System.currentTimeMillis();

        InAppMessageManager mManager = InAppMessageManager.Holder.INSTANCE;
        // The in-app manager gets the pause event and drops its activity before the controller
        // gets ON_PAUSE.
        mManager.onLifecycleEvent(LifecycleEvent.ON_PAUSE);
        mManager.setCurrentActivity(null);
        SdkController sdkController = (SdkController) this.controller;
        Repository eventSink = sdkController.eventSink;
        ((DefaultController) sdkController.sdkComponent).pushFlags.appForeground.set(false);
        sdkController.dispatch(SdkController.Command.ON_PAUSE, activity);
    }

    /**
     * Logged only while pushOpenEnabled is set. The extras are converted with the same prefix
     * typing as user properties, then turned into a map.
     */
    public void sendOpenPush(JSONObject extras) {
        DefaultController defaultController = (DefaultController) this.component;
        if(defaultController.pushFlags.pushOpenEnabled.get()) {
            Event pushEvent = new Event("abx", "open_push", CommonUtils.getMapFromJSONObject(CommonUtils.parseValueWithDataType(extras, CommonUtils.FixType.PREFIX)), 0, 0);
            ((SdkController)controller).logEvent(pushEvent);
        }
    }

    /**
     * Only forwards to the controller as a command. The completion receives the outcome from
     * there.
     */
    public void deleteAllActionHistory(String firebase, ActionHistoryIdType idType, Completion<Result<Empty>> completion) {
        ((SdkController)controller).dispatch(
                SdkController.Command.DELETE_ALL_ACTION_HISTORY,
                firebase, idType, completion
        );
    }

    /**
     * Same forwarding as deleteAllActionHistory, with the list of target dates added.
     */
    public void fetchActionHistory(String firebase, ActionHistoryIdType idType, List<String> targetDates, Completion<Result<List<ActionHistory>>> completion) {
        ((SdkController)controller).dispatch(
                SdkController.Command.FETCH_ACTION_HISTORY_FROM_SERVER,
                firebase, idType, targetDates, completion
        );
    }

    /**
     * Writes a debug log unless the SDK is stopped. It builds no notification.
     */
    public void notifyBigPictureMissing(Context context, AdBrixCore.BigPictureProperties bpp, boolean silentPush) {
        if (this.isSdkStopped()) return;
        AbxLog.d("bigPicturePushProperties are null!", false);
    }

    public void notifyBigTextMissing(Context context, AdBrixCore.BigTextProperties btp, boolean silentPush) {
        if (this.isSdkStopped()) return;
        AbxLog.d("bigTextPushProperties are null!", false);
    }

    /**
     * Check if SDK is currently unavailable (pause / stop / gdpr).
     * @return true if SDK is stopped.
     */
    public boolean isSdkStopped() {
        // A null controller or registry is caught and reported as not stopped (false).
        try {
            DataRegistry dataRegistry = ((SdkController) this.controller).dataRegistry;
            Objects.requireNonNull(dataRegistry);
            return StateHelper.isFlagSet(dataRegistry, SdkFlags.STOPPED);
        } catch (Exception e) {
            AbxLog.e(e, true);
            return false;
        }
    }

    /**
     * Expects an HHMMHHMM range, for example "22300700" for 22:30 to 07:00. A short or non-numeric
     * string throws, and the catch returns false.
     */
    public boolean isDoNotDisturbActive() {
        if(this.controller == null) return false;
        Objects.requireNonNull(((SdkController)this.controller).dataRegistry);
        // This read is outside the try, so a registry exception reaches the caller.
        boolean enabled = ((SdkController)this.controller).dataRegistry.getBoolean(DataKey.BOOLEAN_IS_DO_NOT_DISTURB_ENABLE, false);
        if(!enabled) return false;
        String timeRage = ((SdkController)this.controller).dataRegistry.getString(DataKey.STRING_DO_NOT_DISTURB_TIME_RANGE, null);
        if(CommonUtils.isNullOrEmpty(timeRage)) return false;
        try {
            int startHH = Integer.parseInt(timeRage.substring(0, 2));
            int startMM = Integer.parseInt(timeRage.substring(2, 4));
            // Starts from now and replaces only hour and minute, so the date, seconds and
            // milliseconds are today's.
            Date dtStart = new Date();
            dtStart.setHours(startHH);
            dtStart.setMinutes(startMM);

            int endHH = Integer.parseInt(timeRage.substring(4, 6));
            int endMM = Integer.parseInt(timeRage.substring(6, 8));
            Date dtEnd = new Date();
            dtEnd.setHours(endHH);
            dtEnd.setMinutes(endMM);

            return isInDoNotDisturbRange(new Date(), dtStart, dtEnd);
        } catch (Exception e) {
            AbxLog.w(e, true);
            return false;
        }
    }

    /**
     * Fills the SdkController's fields from the component. Every call replaces the executor and
     * the three queues with new ones.
     */
    public final void initController(Controller component) {
        SdkController sdkController = (SdkController) this.controller;
        sdkController.sdkComponent = component;
        DefaultController defaultController = (DefaultController) component;
        try {
            // Falls back to a new LogReporter only if reading the field throws.
            sdkController.dependencies = defaultController.logReporter;
        } catch (Exception e) {
            sdkController.dependencies = new LogReporter();
        }
        sdkController.executor = Executors.newSingleThreadExecutor();
        sdkController.onResumeQueue = new ConcurrentLinkedQueue<>();
        sdkController.etcQueue = new ConcurrentLinkedQueue<>();
        sdkController.retryQueue = new ConcurrentLinkedQueue<>();

        // If wiring the registry, listeners, sink or presenter fails, the error is logged and the
        // SDK is disabled through the controller.
        try {
            sdkController.dataRegistry = ((DefaultController) sdkController.sdkComponent).dataRegistry;
            sdkController.setupConfigListeners();
            sdkController.eventSink = ((DefaultController) component).eventSink;
            sdkController.abxContext = new JobFollowPresenter(sdkController.sdkComponent, sdkController.eventSink);
        } catch (Exception e) {
            sdkController.dependencies.d(e.toString());
            sdkController.disableSdk("Cannot start controller.");
        }
    }

    /**
     * Checks run in order: stopped, push flag, OS flag, do-not-disturb. The first one that fails
     * logs its reason and returns false.
     */
    public boolean canShowPush() {
        if (this.isSdkStopped()) {
            AbxLog.w("Push service is not available : due to SDK status (pause / stop / gdpr)", true);
            return false;
        }
        if (!this.isPushEnabled()) {
            AbxLog.w("Push service is not available : push enable = false", true);
            return false;
        }
        if (!this.isOsPushEnabled()) {
            AbxLog.w("Push service is not available : os push enable = false", true);
            return false;
        }
        if (this.isDoNotDisturbActive()) {
            AbxLog.w("it's DoNotDisturb time. push won't be shown.", true);
            return false;
        }
        return true;
    }

    /**
     * Checks dbId against the stored id array and then appends dbId, so a duplicate is stored
     * again. Example: stored [3,7] and dbId 7 returns true and saves [3,7,7].
     */
    public boolean isDuplicateNotification(int dbId) {
        if(this.controller == null) return false;
        Objects.requireNonNull(((SdkController)this.controller).dataRegistry);
        JSONArray notificationIdArray = new JSONArray();
        String abxNotificationArrayJsonString = "";
        try {
            abxNotificationArrayJsonString = ((SdkController)this.controller).dataRegistry.getString(DataKey.STRING_ABX_NOTIFICATION_ID, null);
        } catch (Exception e) {
            AbxLog.d("getDataRegistry is called before controller.startcontroller. Error: " + e.toString(), true);
        }

        // With nothing stored, it saves a one-element array holding dbId and reports no duplicate.
        if(CommonUtils.isNullOrEmpty(abxNotificationArrayJsonString)) {
            saveNotificationId(notificationIdArray, dbId);
            return false;
        }

        boolean isDuplicate = false;
        try {
            notificationIdArray = new JSONArray(abxNotificationArrayJsonString);

            for(int i = 0; i < notificationIdArray.length(); i++) {
                int objId = notificationIdArray.getInt(i);
                // Stored zeros are skipped, so a dbId of 0 is never reported as a duplicate.
                if(objId == 0) continue;
                if (objId == dbId) {
                    isDuplicate = true;
                    AbxLog.w("duplicate notification: " + dbId, true);
                }
            }
            saveNotificationId(notificationIdArray, dbId);
            return isDuplicate;
        } catch(JSONException ignore) {
            AbxLog.w("Invalid json array", ignore, true);
        }

        return isDuplicate;
    }

    /**
     * Copies the message data into a Bundle on an explicit intent for AbxPushReceiver with the
     * receive action, and broadcasts it.
     */
    public void onMessageReceived2(Context context, RemoteMessage remoteMessage) {
        this.context = context;

        AbxLog.i("onMessageReceived() from: " + remoteMessage.getFrom() + " priority: "+remoteMessage.getPriority() +" original_priority: "+remoteMessage.getOriginalPriority(), true);
        Intent intent = new Intent(context, AbxPushReceiver.class);
        intent.setAction("com.google.android.fcm.intent.RECEIVE");

        intent.putExtras(CommonUtils.convertToBundle(remoteMessage.getData()));
        context.sendBroadcast(intent);

    }

    /**
     * Static, so it writes to whatever registry is passed, not to this manager's.
     */
    public static void setInAppMessageToken(String token, DataRegistry dataRegistry) {
        dataRegistry.put(new DataUnit(DataKey.STRING_IN_APP_MESSAGE_TOKEN, token, 5, "com.igaworks.v2.core.SelveDexRm", true));
    }


    /**
     * Mutates the array passed in and stores the whole array as one JSON string.
     */
    public final void saveNotificationId(JSONArray notificationIdArray, int newId) {
        notificationIdArray.put(newId);
        getDataRegistry().put(new DataUnit(DataKey.STRING_ABX_NOTIFICATION_ID,  notificationIdArray.toString(), 5, "com.igaworks.v2.core.push.PushController", true));
    }

    /**
     * Each call stores a new random id before the coordinates. The three writes are separate.
     */
    public void setLocation(double lat, double lng) {
        getDataRegistry().put(new DataUnit(DataKey.STRING_LOCATION_LWID, UUID.randomUUID().toString(), 5, "com.igaworks.v2.core.SelveDexRm", true));
        getDataRegistry().put(new DataUnit(DataKey.DOUBLE_LOCATION_LAT, lat, 5, "com.igaworks.v2.core.SelveDexRm", true));
        getDataRegistry().put(new DataUnit(DataKey.DOUBLE_LOCATION_LNG, lng, 5, "com.igaworks.v2.core.SelveDexRm", true));
    }

    /**
     * The component's registry. After initController it is the same object the SdkController
     * reads.
     */
    public final DataRegistry getDataRegistry() {
        return ((DefaultController)this.component).dataRegistry;
    }

    /**
     * Wraps this manager's controller in an SdkTask and runs it through TaskRunner with a UrlTask
     * carrying the message and 0.
     */
    public void disableSdk(String s) {
        SdkTask sTask = new SdkTask(this.controller);
        TaskRunner.submit(sTask).execute(new UrlTask(s, 0));
    }

    /**
     * Check whether less than 10 milliseconds have passed since the given time.
     * @param lastTimeStamp old time
     * @return true if called again too soon
     */
    public final boolean isRecentlyCalled(long lastTimeStamp) {
        // A clock that moved backwards gives a negative difference and counts as recent. Example:
        // last 1000, now 1005, difference 5, so true.
        if(System.currentTimeMillis() - lastTimeStamp < 10) return true;
        return false;
    }

    /**
     * Mutates its arguments. Bounds are exclusive, so current equal to start or end returns false.
     */
    public boolean isInDoNotDisturbRange(Date current, Date dtStart, Date dtEnd) {
        // An end earlier than the start means the range crosses midnight, so the end moves to the
        // next day. Example: 22:30 to 07:00 becomes 22:30 today to 07:00 tomorrow.
        if(dtEnd.before(dtStart)) {
            dtEnd.setDate(dtEnd.getDate() + 1);
        }

        // A time before the start of a midnight-crossing range belongs to that range's
        // early-morning part. Example: 01:00 moves to tomorrow 01:00, which falls between 22:30
        // today and 07:00 tomorrow, so the result is true.
        if(current.before(dtStart)) {
            if (dtEnd.getDate() != dtStart.getDate()) {
                current.setDate(current.getDate() + 1);
            }
        }

        if(current.after(dtStart) && current.before(dtEnd)) {
            return true;
        }

        return false;
    }

}
