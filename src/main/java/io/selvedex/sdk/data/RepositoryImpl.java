/*
 * Coordinates the SDK's data side: logging events into the event buffer, user login and logout,
 * lifecycle calls that stop or restart the SDK, in-app message fetching and display, and local and
 * server action history. Each event path runs the same sequence: two block checks, building an
 * EventModel from the user property manager, adding it to the event buffer, recording its id as
 * the previous event id, and possibly opening an in-app message whose trigger key is group:name.
 * The preference registry is shared state across these paths, holding stop flags, sync state,
 * cache timestamps and the previous event id. Action history work goes through one single-thread
 * executor, so those tasks run one at a time in submission order. stopSdk shuts that executor
 * down, and resumeSdk recreates it only after a successful restart.
 */
package io.selvedex.sdk.data;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import core.AdBrixCore;

import io.selvedex.sdk.builder.ActionHistoryDeleteModelBuilder;
import io.selvedex.sdk.builder.ActionHistoryQueryModelBuilder;
import io.selvedex.sdk.builder.CommonModelBuilder;
import io.selvedex.sdk.builder.EventModelBuilder;
import io.selvedex.sdk.builder.InAppMessageApiModelBuilder;
import io.selvedex.sdk.builder.LifecycleApiModelBuilder;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.core.EventBuffer;
import io.selvedex.sdk.core.NetworkMonitor;
import io.selvedex.sdk.core.Optionals;
import io.selvedex.sdk.core.UserPropertyHolder;
import io.selvedex.sdk.core.UserPropertyManager;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionContent;
import io.selvedex.sdk.domain.model.ActionHistory;
import io.selvedex.sdk.domain.model.ActionHistoryDeleteModel;
import io.selvedex.sdk.domain.model.ActionHistoryError;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.ActionHistoryQueryModel;
import io.selvedex.sdk.domain.model.CommonModel;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.InAppMessageApiModel;
import io.selvedex.sdk.domain.model.LifecycleApiModel;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.SdkSyncState;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.domain.model.UserModel;
import io.selvedex.sdk.domain.model.UserPropertyModel;
import io.selvedex.sdk.domain.model.UserPropertyModifier;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.helper.StateHelper;
import io.selvedex.sdk.inappmessage.view.InAppMessageManager;
import io.selvedex.sdk.net.EventUploader;
import io.selvedex.sdk.net.Request;
import io.selvedex.sdk.storage.SharedPrefsStore;
import io.selvedex.sdk.provider.DataProvider;
import io.selvedex.sdk.provider.DefaultDataProvider;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.repository.Repository;
import io.selvedex.sdk.session.EventBlockList;
import io.selvedex.sdk.session.SessionState;
import io.selvedex.sdk.storage.ActionHistoryDbHelper;
import io.selvedex.sdk.storage.ActionHistoryRepository;
import io.selvedex.sdk.ui.inappmessage.InAppMessageRepository;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.utils.PropertyKeyUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every collaborator is reached through the Controller, which is cast to DefaultController
 * throughout, so a controller of another type makes the constructor and most methods fail.
 */
public class RepositoryImpl implements Repository {
    public NetworkMonitor networkMonitor;
    public ConnectivityManager connectivityManager;
    /**
     * Only unregistered in stopSdk when it is non-null.
     */
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Cast to DefaultController wherever the buffer, limits, request factory or user property
     * store are needed.
     */
    public Controller appContainer;
    /**
     * Shared key-value store for SDK flags, ids and timestamps. stopSdk wipes it and keeps only
     * the app and secret keys.
     */
    public DataRegistry preferenceStore;
    public Context context;
    public InAppMessageRepository inAppMessageDao;
    public DeviceInfo deviceInfo;
    public ActionHistoryRepository actionHistoryDb;
    /**
     * Single-thread executor for every action history task. Each entry point checks it is non-null
     * and not shut down, and otherwise either reports "not available" through the completion or
     * does nothing.
     */
    public ExecutorService actionHistoryExecutor;
    public SessionState sessionStore;
    /**
     * First-level block list checked by event name and group before any event is logged.
     */
    public EventBlockList eventFilter;

    /**
     * Wires all collaborators from the controller. If any step throws, for example because the
     * controller is not a DefaultController, the error is only logged and the remaining fields
     * stay null.
     */
    public RepositoryImpl(Controller appContainer) {
        this.appContainer = appContainer;

        try {
            DefaultController controller = (DefaultController) appContainer;
            this.preferenceStore = controller.getDataRegistry();
            this.context = controller.getContext();
            this.inAppMessageDao = new InAppMessageRepository(this.context, this.preferenceStore);
            this.deviceInfo = controller.getDeviceInfo();
            this.actionHistoryDb = new ActionHistoryRepository(context, preferenceStore);
            this.actionHistoryExecutor = Executors.newSingleThreadExecutor();
            this.sessionStore = controller.getSessionState();
            this.eventFilter = controller.getEventBlockList();
            // Sets up the in-app message singleton with the same controller so that later lookups
            // in logEvent and login can find messages.
            InAppMessageManager.getInstance().initialize(controller);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Builds the in-app trigger key, e.g. ("abx", "login") gives "abx:login".
     */
    public final String joinKey(String k1, String k2) {
        return k1 + ":" + k2;
    }

    /**
     * Reports whether the stored user_id belongs to the given input. An empty property map, or one
     * without user_id, counts as a different user, which makes login treat a first login as a user
     * change.
     */
    public boolean isSameUser(String input) {
        UserPropertyModel userPropModel = ((DefaultDataProvider) ((DefaultController) this.appContainer).dataProvider)
                .getCurrentUserPropertyModel();
        if (CommonUtils.isNullOrEmpty(userPropModel.properties)) {
            return false;
        } else if (!userPropModel.properties.containsKey("user_id")) {
            return false;
        }

        // Stored property values carry a type prefix, so input "u1" is compared against the stored
        // string "string:u1".
        String target = "string:" + input;
        String userId = (String) userPropModel.properties.get("user_id");

        if (target.equals(userId)) {
            AbxLog.i("userId is matched. input: " + target, true);
            return true;
        } else {
            AbxLog.i("userId is not matched. userId: " + userId, true);
            return false;
        }
    }

    /**
     * Logs the login event and updates the user_id property. When the user differs from the stored
     * one, it also clears old properties, refreshes in-app messages if fetching is keyed by user
     * id, and logs a follow-up user_property_changed event. The completion receives an Error for a
     * blocked event, a null model or a missing buffer, and is otherwise handed to the event
     * buffer.
     */
    public void login(String userId, Completion<Result<Response>> completion) {
        Event event = new Event("abx", "login", null, 0L, 0L);
        // A blocked login stops before any property change, so the stored user_id stays as it was.
        if (this.eventFilter.isBlocked(event.name, event.group)) {
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("event is blocked"));
            }
            return;
        }
        // Second block check through the optional event blocker, keyed by the blocker's own key
        // for the event. When no blocker exists the event is allowed.
        if (Optionals.from(appContainer::getEventBlocker)
                .map(blocker -> blocker.isBlocked(blocker.keyOf(event)))
                .orElse(Boolean.FALSE)) {
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("event is blocked"));
            }
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Computed before properties are touched so the comparison sees the previous user_id.
        boolean isNotSameUserId = !isSameUser(userId);
        // Old properties are cleared only when an earlier user_id exists and differs. A first
        // login therefore keeps any anonymous properties.
        if (!CommonUtils.isNullOrEmpty(getUserId()) && isNotSameUserId) {
            clearUserProperties();
        }
        // The flag is stored as a typed, prefixed value, like all event params.
        map.put("abx:is_user_id_changed",
                CommonUtils.getParseValueWithDataType(isNotSameUserId, CommonUtils.FixType.PREFIX));
        event.params = map;

        // While the SDK is stopped, userProps stays empty, so no user_id is written, but the login
        // event itself is still built and buffered.
        JSONObject userProps = new JSONObject();
        if (!AdBrixCore.isSdkStopped()) {
            if (CommonUtils.isNullOrEmpty("user_id")) {
                AbxLog.w("Ignore addToUserProperties function :: property is null or empty string", true);
            } else if (userId != null) {
                try {
                    String key = PropertyKeyUtils.normalizeKey("user_id");
                    // The normalized key must be non-empty, at most 50 characters and pass
                    // isValidKey. Otherwise user_id is silently not stored.
                    if (!CommonUtils.isNullOrEmpty(key) && key.length() <= 50 && PropertyKeyUtils.isValidKey(key)) {
                        userProps.put(key, userId);
                    }
                } catch (JSONException e) {
                    AbxLog.e(e, true);
                }
            } else {
                AbxLog.w(String.format("Ignore addToUserProperties function :: null value for property %s", "user_id"),
                        true);
            }
        }
        UserPropertyModifier propertyModifier = new UserPropertyModifier();
        UserPropertyModel userPropertyModel = ((DefaultDataProvider) ((DefaultController) appContainer).dataProvider)
                .getCurrentUserPropertyModel();
        // Truncates to the maximum key count and converts the values to prefixed typed form before
        // they are copied into the modifier.
        JSONObject preProcessed = CommonUtils.parseValueWithDataType(
                CommonUtils.truncate(userProps, ((DefaultController) appContainer).limits.maxUserPropertyKeys),
                CommonUtils.FixType.PREFIX);
        Iterator<String> it = preProcessed.keys();
        // Counting starts from the properties already stored, so the limit covers the total rather
        // than the new additions only.
        int propertyCount = userPropertyModel.properties.size();
        while (it.hasNext()) {
            String key = it.next();
            try {
                // With a limit of 100 and 100 properties already stored, the loop breaks before
                // user_id is added and only a debug line is logged.
                if (propertyCount >= ((DefaultController) appContainer).limits.maxUserPropertyKeys) {
                    AbxLog.d("UserProperties reaches MAX_PROPERTY_KEYS: "
                            + ((DefaultController) appContainer).limits.maxUserPropertyKeys, true);
                    break;
                }
                propertyModifier.put(key, preProcessed.get(key));
                propertyCount++;
            } catch (JSONException e2) {
                AbxLog.e("updateLocalUserProperties Error: ", e2, true);
            }
        }
        // Returns whether the manager changed anything. The result is ignored here, and nothing
        // happens when there is no user property manager.
        applyUserPropertyModifier(propertyModifier);

        String k = joinKey("abx", "login");
        InAppMessageManager inAppMessageManager = InAppMessageManager.Holder.INSTANCE;
        // Looked up before any fetch, so in the branches that do not fetch, the message comes from
        // the data already cached.
        DfnInAppMessage inAppMessage = inAppMessageManager.findInAppMessage(k);
        // After a user change with user-id fetch mode, the lookup is repeated inside the fetch
        // callback so that the new user's messages are used. In every other case the message found
        // earlier is opened at once.
        if (isNotSameUserId) {
            if (isInAppMessageFetchModeUserId()) {
                fetchInAppMessages(new Completion() {
                    @Override
                    public void handle(Object o) {
                        Result res = (Result) o;
                        AbxLog.i("login->fetchInAppMessage: " + res.toString(), true);

                        DfnInAppMessage inAppMessage = InAppMessageManager.Holder.INSTANCE.findInAppMessage(k);
                        if (CommonUtils.notNull(inAppMessage)) {
                            AdBrixCore.openInAppMessage(inAppMessage.getCampaignId());
                        }
                    }
                });
            } else {
                if (CommonUtils.notNull(inAppMessage)) {
                    AdBrixCore.openInAppMessage(inAppMessage.getCampaignId());
                }
            }
        } else {
            if (CommonUtils.notNull(inAppMessage)) {
                AdBrixCore.openInAppMessage(inAppMessage.getCampaignId());
            }
        }

        // Null when the controller has no user property manager.
        EventModel eventModel = toEventModel(event);
        if (eventModel == null) {
            AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("repositoryImpl::logEvent error!! eventModel is null"));
            }
            return;
        }

        EventBuffer eventBuffer = ((DefaultController) this.appContainer).eventBuffer;
        if (CommonUtils.isNull(eventBuffer)) {
            AbxLog.e("eventBuffer is null", true);
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("eventBuffer is null"));
            }
            return;
        }
        // The completion is passed to the buffer, which answers it later. No other code path in
        // this method calls it after this point.
        eventBuffer.add(eventModel, completion);
        // Records this event's id as the previous id, which the next event built links to.
        preferenceStore.put(
                new DataUnit(DataKey.STRING_PREV_ID, event.id, 5, RepositoryImpl.class.getName(), true));
        Context appContext = ((DefaultController) this.appContainer).context;
        if (CommonUtils.isNull(appContext)) {
            AbxLog.e("context is null", true);
            return;
        }
        // The app must be in the background, no session must be started, and the event must be
        // named end_session before the buffer is stopped and flushed.
        if (!StateHelper.isAppInForeground(appContext) && !sessionStore.isSessionStarted.get()
                && event.name.equals("end_session")) {
            flushAndStopEvents();
        }

        // Runs after the login event is buffered, so user_property_changed is queued behind login
        // and goes through logEvent's own block checks.
        if (isNotSameUserId) {
            DfnInAppMessage userPropChangedInAppMessage = inAppMessageManager
                    .findInAppMessage(joinKey("abx", "user_property_changed"));
            if (CommonUtils.notNull(userPropChangedInAppMessage)) {
                AdBrixCore.openInAppMessage(userPropChangedInAppMessage.getCampaignId());
            }
            logEvent(new Event("abx", "user_property_changed", null, 0L, 0L));
        }
    }

    /**
     * Sends a blocking DELETE lifecycle request. The success or failure hook calls stopSdk with
     * true or false, and the returned Result mirrors that outcome. Any exception while building or
     * sending becomes an Error, with stopSdk not called.
     */
    public Result<Empty> deleteUserData(String userId) {
        try {
            LifecycleApiModel deleteRequestModel = new LifecycleApiModelBuilder(appContainer, userId,
                    LifecycleApiModel.Type.DELETE).build();
            Request request = ((DefaultController) appContainer).getRequestFactory()
                    .sdkLifecycle(deleteRequestModel);
            // sendForResult blocks the calling thread until the request ends. The success or failure
            // hook, and so stopSdk, runs before this method returns its Result.
            boolean isSucceeded = new EventUploader<Response>()
                    .sendForResult(request)
                    .onSuccess(this::onDeleteUserDataSuccess)
                    .onFailure(this::onDeleteUserDataFailure)
                    .isSucceeded();

            if (isSucceeded) {
                return Success.empty();
            } else {
                return Error.of("Delete API Request Error");
            }
        } catch (Exception e) {
            AbxLog.e("Delete API Request Error: ", e, true);
            return Error.of(e);
        }
    }

    /**
     * A server-confirmed delete stops the SDK and records that the stop was synced.
     */
    private void onDeleteUserDataSuccess(Response res) {
        AbxLog.d("Delete User Data API connect success!!", true);
        stopSdk(true);
    }

    /**
     * A failed delete still stops the SDK locally, marked as not synced.
     */
    private void onDeleteUserDataFailure(Throwable error) {
        AbxLog.w("Delete User Data API connect failed!!", true);
        stopSdk(false);
    }

    /**
     * Shuts the SDK down locally by removing in-app messages, dropping the action history table,
     * stopping the action history executor, wiping the registry and its shared preferences, and
     * unregistering the network callback. Only the app key and secret key are written back, along
     * with the two stop flags.
     */
    public void stopSdk(boolean syncResult) {
        // If a previous delete was already left unsynced and this attempt failed again, nothing is
        // repeated, because the data was wiped by the earlier call.
        if (StateHelper.getSyncState(preferenceStore) == SdkSyncState.DELETE_NOT_SYNCED && !syncResult) {
            AbxLog.e("Delete API failed again!", true);
            return;
        }
        // Read before the wipe below, since they are put back afterwards so that a later restart
        // can still authenticate.
        String appKey = preferenceStore.getString(DataKey.STRING_APPKEY, null);
        String secretKey = preferenceStore.getString(DataKey.STRING_SECRETKEY, null);
        deleteAllInAppMessages();
        try {
            ActionHistoryDbHelper dbHelper = actionHistoryDb.historyDb;
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            // The table is dropped rather than emptied. resumeSdk recreates it with CREATE TABLE
            // IF NOT EXISTS after a successful restart.
            writableDatabase.execSQL("DROP TABLE IF EXISTS ActionHistory");
            AbxLog.d("ActionHistory Database is deleted", true);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
        if (actionHistoryExecutor != null) {
            // Interrupts running work and discards queued tasks. From here on every action history
            // entry point takes its "not available" branch until resumeSdk replaces the executor.
            actionHistoryExecutor.shutdownNow();
        }
        // Fresh maps replace the in-memory units and listeners, and the backing preferences are
        // cleared asynchronously through apply.
        DataRegistry registry = preferenceStore;
        registry.units = new ConcurrentHashMap<>();
        registry.listeners = new HashMap<>();
        ((SharedPrefsStore) registry.storage).preferences.edit().clear().apply();
        // Also stores the manager in the field. unregisterNetworkCallback is called only when a
        // callback was registered.
        ConnectivityManager cm = connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            cm.unregisterNetworkCallback(networkCallback);
        }
        // These writes come after the wipe, so the stop state is the only state left in the
        // registry besides the keys.
        preferenceStore.put(
                new DataUnit(DataKey.BOOLEAN_IS_SDK_STOPPED, true, 5, RepositoryImpl.class.getName(), true));
        preferenceStore.put(
                new DataUnit(DataKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, syncResult, 5, RepositoryImpl.class.getName(), true));
        preferenceStore.put(
                new DataUnit(DataKey.STRING_APPKEY, appKey, 5, RepositoryImpl.class.getName(), true));
        preferenceStore.put(
                new DataUnit(DataKey.STRING_SECRETKEY, secretKey, 5, RepositoryImpl.class.getName(), true));
    }

    /**
     * Sends the lifecycle request built by buildRestartEvent and blocks until it finishes. The
     * hooks call resumeSdk with the outcome, and the returned Result matches it.
     */
    public Result<Empty> restartSdk(String userId) {
        try {
            LifecycleApiModel restartRequestModel = buildRestartEvent(userId);
            Request request = ((DefaultController) appContainer).getRequestFactory()
                    .sdkLifecycle(restartRequestModel);
            boolean isSucceeded = new EventUploader<Response>()
                    .sendForResult(request)
                    .onSuccess(this::onRestartSuccess)
                    .onFailure(this::onRestartFailure)
                    .isSucceeded();

            if (isSucceeded) {
                return Success.empty();
            } else {
                return Error.of("Restart API Request Error");
            }
        } catch (Exception e) {
            AbxLog.e("Restart API Request Error: ", e, true);
            return Error.of(e);
        }
    }

    /**
     * Chooses the restart request by sync state: NORMAL sends a RESTART model,
     * INIT_RESTART_NOT_SYNCED sends a hand-built INITIALIZE model that carries a first-open event,
     * and any other non-NORMAL state sends a plain INITIALIZE model.
     */
    public LifecycleApiModel buildRestartEvent(String userId) {
        if (StateHelper.getSyncState(preferenceStore) != SdkSyncState.NORMAL) {
            LifecycleApiModelBuilder restartRequestApi = new LifecycleApiModelBuilder(
                    appContainer, userId, LifecycleApiModel.Type.INITIALIZE);
            // This state means an earlier initialize-restart never reached the server, so the
            // request is rebuilt from stored identifiers with the original event time and id, to
            // keep a retry the same as the first attempt.
            if (StateHelper.getSyncState(preferenceStore) == SdkSyncState.INIT_RESTART_NOT_SYNCED) {
                // Collection and device refresh run before the stored ids are read, so the user
                // model sees current values.
                restartRequestApi.collector.collect();
                restartRequestApi.deviceInfo.refresh();
                // Identifier fields come straight from the registry. Missing strings are null and
                // missing flags are false.
                UserModel userModelForRestart = new UserModel(
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_ADID, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_GAID, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_UUID, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_IDFA, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_IDFV, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_IGAW_ID, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_DFN_ID, null),
                        restartRequestApi.dataRegistry.getBoolean(DataKey.BOOLEAN_AD_ID_OPT_OUT, false),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_DEVICE_ID, null),
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_REGISTRATION_ID, null),
                        restartRequestApi.dataRegistry.getBoolean(DataKey.BOOLEAN_IS_PUSH_ENABLE, false),
                        false
                );

                long currentTimeMillis = System.currentTimeMillis();
                String creationTimeWithZoneOfNotSyncedEvent =
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_INIT_RESTART_EVENT_DATETIME, null);
                // On the first attempt there is no saved time, so the current UTC time is stored
                // and every later retry reuses it.
                if (CommonUtils.isNullOrEmpty(creationTimeWithZoneOfNotSyncedEvent)) {
                    AbxLog.w("getNotSyncedInitRestartDatetime is null", true);
                    creationTimeWithZoneOfNotSyncedEvent = CommonUtils.getCurrentUTCInDBFormat(currentTimeMillis);
                    restartRequestApi.dataRegistry.put(new DataUnit(DataKey.STRING_INIT_RESTART_EVENT_DATETIME,
                            creationTimeWithZoneOfNotSyncedEvent, 5, LifecycleApiModelBuilder.class.getName(), true));
                }
                String firstOpenEventSelvedexFirstTemporaryId =
                        restartRequestApi.dataRegistry.getString(DataKey.STRING_LAST_OPEN_ID, null);
                // The same applies to the first-open id: one is generated from the current time
                // and saved through the builder so that later retries send the same id.
                if (CommonUtils.isNullOrEmpty(firstOpenEventSelvedexFirstTemporaryId)) {
                    AbxLog.w("getNotSyncedInitRestartLastFirstOpenId is null", true);
                    firstOpenEventSelvedexFirstTemporaryId = CommonUtils.randomUUIDWithCurrentTime(currentTimeMillis);
                    restartRequestApi.setLastOpenId(firstOpenEventSelvedexFirstTemporaryId);
                }
                String appKey = restartRequestApi.dataRegistry.getString(DataKey.STRING_APPKEY, null);
                // The previous id is cleared so the rebuilt first-open event has no predecessor,
                // then set to that event's id once the event JSON is built.
                restartRequestApi.dataRegistry.put(new DataUnit(DataKey.STRING_PREV_ID, null, 5,
                        LifecycleApiModelBuilder.class.getName(), true));

                // Holds "common" and "evt" objects. If JSON building fails, the request is still
                // sent with whatever was added before the error.
                JSONObject sqliteEventsToJson = new JSONObject();
                try {
                    Event event = new Event(firstOpenEventSelvedexFirstTemporaryId, null, "abx", "", null, 0L, 0L,
                            creationTimeWithZoneOfNotSyncedEvent);
                    CommonModel commonModel = new CommonModelBuilder(restartRequestApi.dataRegistry,
                            restartRequestApi.context, restartRequestApi.deviceInfo).build();
                    EventModelBuilder eventModelBuilder = new EventModelBuilder(new UserPropertyHolder.Blank(),
                            restartRequestApi.dataRegistry);
                    eventModelBuilder.event = event;
                    EventModel firstOpenEventModel = eventModelBuilder.build();
                    sqliteEventsToJson.put("common", commonModel.getJson());
                    sqliteEventsToJson.put("evt", firstOpenEventModel.getJson());
                    restartRequestApi.dataRegistry.put(new DataUnit(DataKey.STRING_PREV_ID,
                            firstOpenEventSelvedexFirstTemporaryId, 5, LifecycleApiModelBuilder.class.getName(), true));
                } catch (JSONException e) {
                    AbxLog.e(e, true);
                }
                // Uses the builder's common and meta models together with the locally built user
                // model and event payload.
                return new LifecycleApiModel(userModelForRestart, restartRequestApi.commonModel,
                        restartRequestApi.metaModel, creationTimeWithZoneOfNotSyncedEvent, sqliteEventsToJson, appKey);
            }
            return restartRequestApi.build();
        }
        return new LifecycleApiModelBuilder(appContainer, userId, LifecycleApiModel.Type.RESTART).build();
    }

    /**
     * Treats cached in-app data as expired when more than 10 days have passed since the last
     * server response. With no recorded response (stored as -1) it is never expired.
     */
    public final boolean isInAppMessageDataExpired() {
        long lastResponseTime = preferenceStore.getLong(DataKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, -1L);
        if (lastResponseTime == -1) {
            return false;
        }

        Date lastDataDate = new Date(lastResponseTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastDataDate);
        // For example, a response stored at noon on day 1 expires from noon on day 11.
        calendar.add(Calendar.DATE, 10);
        Date sameDate = calendar.getTime();
        return new Date().after(sameDate);
    }

    /**
     * True only when the registry holds a fetch-mode value that maps to USER_ID. A missing data
     * provider registry gives false.
     */
    public boolean isInAppMessageFetchModeUserId() {
        DataProvider dataProvider = ((DefaultController) appContainer).dataProvider;
        DfnInAppMessageFetchMode mode = DfnInAppMessageFetchMode.USER_ID;
        return Optionals.from(dataProvider::getDataRegistry)
                .map(registry -> registry.getInt(DataKey.INT_IN_APP_MESSAGE_FETCH_MODE_VALUE, -1))
                .map(DfnInAppMessageFetchMode::fromInteger)
                .map(mode::equals)
                .orElseGet(() -> Boolean.FALSE);
    }

    /**
     * A failed restart leaves the SDK resumed locally but marked as not synced with the server.
     */
    private void onRestartFailure(Throwable error) {
        AbxLog.w("Restart SDK API connect failed!!", true);
        resumeSdk(false);
    }

    private void onRestartSuccess(Response response) {
        AbxLog.d("Restart SDK API connect success!!", true);
        resumeSdk(true);
    }

    /**
     * Clears the stopped flag and records the sync outcome. A success also forgets the saved
     * restart time and, when the state is not NORMAL, recreates the action history table and
     * executor that stopSdk removed.
     */
    public void resumeSdk(boolean isRestartSuccess) {
        // A repeated failure of an unsynced initialize-restart leaves every flag as it is.
        if (StateHelper.getSyncState(preferenceStore) == SdkSyncState.INIT_RESTART_NOT_SYNCED && !isRestartSuccess) {
            AbxLog.e("Initialize restart failed again!", true);
            return;
        }
        if (isRestartSuccess) {
            preferenceStore.put(
                    new DataUnit(DataKey.STRING_INIT_RESTART_EVENT_DATETIME, null, 5, RepositoryImpl.class.getName(), true));
            // The executor is replaced only on this path. A restart from NORMAL state, or a failed
            // one, keeps whatever executor exists.
            if (StateHelper.getSyncState(preferenceStore) != SdkSyncState.NORMAL) {
                try {
                    ActionHistoryDbHelper dbHelper = actionHistoryDb.historyDb;
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS ActionHistory (HistoryId TEXT UNIQUE, ActionType TEXT ,TimeStamp INT, StepId TEXT, CycleTime TEXT, Contents TEXT, CampaignRevisionNO INT, CampaignId TEXT, GroupCode TEXT, IsServerSynced INT DEFAULT 0, IsRead INT DEFAULT 0)");
                    AbxLog.d("ActionHistory Database is created", true);
                } catch (Exception e) {
                    AbxLog.e(e, true);
                }
                actionHistoryExecutor = Executors.newSingleThreadExecutor();
            }
        }
        // Stored as the inverse of success, so a successful restart writes false to this flag.
        preferenceStore.put(
                new DataUnit(DataKey.BOOLEAN_IS_SDK_STOPPED, false, 5, RepositoryImpl.class.getName(), true));
        preferenceStore.put(
                new DataUnit(DataKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, !isRestartSuccess, 5, RepositoryImpl.class.getName(), true));
    }

    /**
     * Builds the event's model with the current user property manager. Returns null when the
     * controller has no manager, and callers treat null as an error.
     */
    public EventModel toEventModel(Event event) {
        // A holder is used because the lambda below cannot assign a local variable.
        AtomicReference<EventModel> savedEventModel = new AtomicReference<>();
        Optionals.from(appContainer::getUserPropertyManager)
                .ifPresent(manager -> buildEventModel(event, savedEventModel, manager));

        return savedEventModel.get();
    }

    /**
     * Copies the manager's user properties and the registry values into the model through
     * EventModelBuilder.
     */
    private void buildEventModel(Event event, AtomicReference<EventModel> savedEventModel,
            UserPropertyManager userPropertyManager) {
        EventModelBuilder eventModel = new EventModelBuilder(userPropertyManager, preferenceStore);
        eventModel.event = event;
        savedEventModel.getAndSet(eventModel.build());
    }

    /**
     * Fire-and-forget version of the event path used for all ordinary events: block checks, model,
     * buffer, previous id, end_session flush and in-app lookup against the event's params.
     * Failures are only logged.
     */
    @Override
    public void logEvent(Event event) {
        if (this.eventFilter.isBlocked(event.name, event.group)) {
            return;
        }

        // Blocked events leave no trace: nothing is buffered and the previous id is not updated.
        if (Optionals.from(appContainer::getEventBlocker)
                .map(blocker -> blocker.isBlocked(blocker.keyOf(event)))
                .orElse(Boolean.FALSE)) {
            return;
        }

        EventModel eventModel = this.toEventModel(event);
        if (eventModel == null) {
            AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
            return;
        }
        // No completion is attached, so callers cannot learn whether the upload succeeded.
        Optionals.from(appContainer::getEventBuffer)
                .ifPresent(eventBuffer -> eventBuffer.add(eventModel, null));

        // adid_changed events are buffered but are not linked as the previous event, so the chain
        // skips over them.
        if (!"adid_changed".equals(eventModel.eventName)) {
            this.preferenceStore.put(
                    new DataUnit(DataKey.STRING_PREV_ID, event.id, 5, RepositoryImpl.class.getName(), true));
        }

        // The end_session check needs a context. Without one, the event stays buffered but is not
        // force-flushed.
        Optionals.from(appContainer::getContext)
                .ifPresent(appContext -> flushToRemoteServer(event, appContext));

        // Event params are matched against each message's conditions, keyed by "group:name".
        JSONObject data = CommonUtils.getJSONObjectFromMap(event.params);
        String k = joinKey(event.group, event.name);
        DfnInAppMessage inAppMessage = null;

        InAppMessageManager inAppMessageManager = InAppMessageManager.Holder.INSTANCE;
        // A lookup happens only when the manager is ready and has both a current activity and a
        // view factory. The orientation of that activity is part of the match.
        if (inAppMessageManager.isReady()) {
            Activity activity = inAppMessageManager.getCurrentActivity();
            if (CommonUtils.isNull(activity)) {
                AbxLog.d("activity is null", true);
            } else if (CommonUtils.isNull(inAppMessageManager.factory)) {
                AbxLog.d("factory is null", true);
            } else {
                boolean isPortrait = inAppMessageManager.isPortrait(activity);
                InAppMessageRepository dao = inAppMessageManager.getInAppMessageRepository(activity);
                try {
                    inAppMessage = dao.getInAppMessageByEventName(k, data, isPortrait);
                } catch (Exception e) {
                    AbxLog.w(e, true);
                }
            }
        }
        if (CommonUtils.notNull(inAppMessage)) {
            AdBrixCore.openInAppMessage(inAppMessage.getCampaignId());
        }
    }

    /**
     * Stops and flushes the buffer when an end_session arrives while the app is backgrounded and
     * no session is started, so queued events are sent before the process may go away.
     */
    private void flushToRemoteServer(Event event, Context appContext) {
        // an end_session while the app is not in the foreground is flushed right away
        if (!StateHelper.isAppInForeground(appContext) && !sessionStore.isSessionStarted.get()
                && event.name.equals("end_session")) {
            flushAndStopEvents();
        }
    }

    /**
     * No-op when the controller has no user property manager.
     */
    public void clearUserProperties() {
        Optionals.from(appContainer::getUserPropertyManager)
                .ifPresent(manager -> manager.clear());
    }

    /**
     * Queued on the action history executor. When the executor is missing or shut down, nothing
     * happens and no error is reported.
     */
    public void clearAllActionHistoryInLocalDB() {
        if (actionHistoryExecutor != null && !actionHistoryExecutor.isShutdown()) {
            actionHistoryExecutor.submit(this::clearAllActionHistoryInLocalDBNow);
        }
    }

    private void clearAllActionHistoryInLocalDBNow() {
        Result<Empty> result;
        try {
            AbxLog.d("clearAllActionHistoryInLocalDB: Deleted row count = "
                    + actionHistoryDb.historyDb.getWritableDatabase().delete("ActionHistory", "1", null), true);
            result = Success.empty();
        } catch (Exception e) {
            result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
        result.onSuccess(empty -> AbxLog.d("clearAllActionHistoryInLocalDB onSuccess!", true))
                .onFailure(error -> AbxLog.d("clearAllActionHistoryInLocalDB onFailure: " + error.getMessage(), true));
    }

    /**
     * Uses the repository's deleteAll and passes its Result on unchanged. It runs on the executor
     * thread, and the completion must be non-null.
     */
    private void deleteAllActionHistoryInLocalDBNow(Completion<Result<Empty>> completion) {
        Result<Empty> result = actionHistoryDb.deleteAll();
        completion.handle(result);
    }

    /**
     * Logs logout with the previous user id and then drops user-scoped local data: user
     * properties, local action history, and in-app messages when fetching is keyed by user id. The
     * completion gets an Error for a blocked event, a null model or a missing buffer, and is
     * otherwise handed to the event buffer.
     */
    public void logout(Completion<Result<Response>> completion) {
        Event event = new Event("abx", "logout", null, 0L, 0L);
        if (this.eventFilter.isBlocked(event.name, event.group)) {
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("event is blocked"));
            }
            return;
        }
        if (Optionals.from(appContainer::getEventBlocker)
                .map(blocker -> blocker.isBlocked(blocker.keyOf(event)))
                .orElse(Boolean.FALSE)) {
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("event is blocked"));
            }
            return;
        }

        String userId = getUserId();
        // True whenever a user id was stored, because logging out always ends that identity. With
        // no stored id, both params describe an unchanged, empty user.
        boolean isNotSameUserId = !CommonUtils.isNullOrEmpty(userId);
        JSONObject json = new JSONObject();
        try {
            json.put("abx:is_user_id_changed", isNotSameUserId);
            json.put("abx:prev_user_id", userId);
        } catch (JSONException e) {
            AbxLog.e("parsing error: ", e, true);
        }
        // The params are built as JSON first so that the same prefix conversion used for other
        // events can be applied, then turned back into a map.
        event.params = CommonUtils.getMapFromJSONObject(
                CommonUtils.parseValueWithDataType(json, CommonUtils.FixType.PREFIX));

        // Properties are cleared before the model is built, so the logout event carries no user
        // properties.
        clearUserProperties();
        // Asynchronous: it runs on the action history executor and may finish after this method
        // returns.
        clearAllActionHistoryInLocalDB();
        if (isInAppMessageFetchModeUserId()) {
            deleteAllInAppMessages();
        }

        EventModel eventModel = toEventModel(event);
        if (eventModel == null) {
            AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("repositoryImpl::logEvent error!! eventModel is null"));
            }
            return;
        }

        EventBuffer eventBuffer = ((DefaultController) this.appContainer).eventBuffer;
        if (CommonUtils.isNull(eventBuffer)) {
            AbxLog.e("eventBuffer is null", true);
            if (CommonUtils.notNull(completion)) {
                completion.handle(Error.of("eventBuffer is null"));
            }
            return;
        }
        // The event is buffered after all local data was cleared, but before the in-app lookup
        // below.
        eventBuffer.add(eventModel, completion);
        preferenceStore.put(
                new DataUnit(DataKey.STRING_PREV_ID, event.id, 5, RepositoryImpl.class.getName(), true));
        Context appContext = ((DefaultController) this.appContainer).context;
        if (CommonUtils.isNull(appContext)) {
            AbxLog.e("context is null", true);
            return;
        }
        if (!StateHelper.isAppInForeground(appContext) && !sessionStore.isSessionStarted.get()
                && event.name.equals("end_session")) {
            flushAndStopEvents();
        }

        // Cleared a second time after the event is buffered.
        clearUserProperties();
        String k = joinKey("abx", "logout");
        DfnInAppMessage inAppMessage = InAppMessageManager.Holder.INSTANCE.findInAppMessage(k);
        if (CommonUtils.notNull(inAppMessage)) {
            AdBrixCore.openInAppMessage(inAppMessage.getCampaignId());
        }
    }

    /**
     * Runs on the executor thread and returns one page of local history filtered by the given
     * action types. Any database error becomes SQLITE_QUERY_ERROR.
     */
    private void getActionHistoryNow(Completion<Result<List<ActionHistory>>> completion, int offset, int limit,
            List<String> actionTypes) {
        Result result;
        try {
            result = Success.of(actionHistoryDb.historyDb.getActionHistoriesByTypePage(offset, limit, actionTypes));
        } catch (Exception e) {
            result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
        completion.handle(result);
    }

    /**
     * Queues a paged local read. When the executor is missing or shut down, the completion
     * receives an Error straight away on the calling thread.
     */
    public void getActionHistory(int offset, int limit, List<String> actionTypes,
            Completion<Result<List<ActionHistory>>> completion) {
        if (this.actionHistoryExecutor != null && !this.actionHistoryExecutor.isShutdown()) {
            actionHistoryExecutor.submit(() ->
                    getActionHistoryNow(completion, offset, limit, actionTypes));
        } else {
            completion.handle(Error.of("actionHistoryExecutor is not available now!"));
        }
    }

    /**
     * Logs one event split into pages. Every page shares one event id, previous id, timestamp and
     * order numbers, and is told apart by an "abx:page" param numbered from 1. Pages are buffered
     * in batches, and the first page that matches an in-app message opens it.
     */
    public void logPagedEvents(String name, String group, List<JSONObject> data) {
        if (this.eventFilter.isBlocked(name, group)) {
            return;
        }

        // The blocker key is built here as "group:name" instead of through keyOf, because no
        // single Event exists yet.
        if (Optionals.from(appContainer::getEventBlocker)
                .map(blocker -> blocker.isBlocked(group + ":" + name))
                .orElse(Boolean.FALSE)) {
            return;
        }

        // All values here are taken once, so every page gets the same id, time and order numbers.
        long timeStampInMillis = System.currentTimeMillis();
        String eId = CommonUtils.randomUUIDWithCurrentTime(timeStampInMillis);
        String eTimestamp = CommonUtils.getCurrentUTCInDBFormat(timeStampInMillis);
        String prevId = preferenceStore.getString(DataKey.STRING_PREV_ID, null);
        long sessionOrderNo = preferenceStore.getLong(DataKey.LONG_SESSION_ORDER_NO, 0L);
        long eventOrderNo = preferenceStore.getLong(DataKey.LONG_EVENT_ORDER_NO, 0L);

        List<EventModel> taskList = new ArrayList<>();
        int index = 1;
        for (JSONObject j : data) {
            try {
                JSONObject pageJson = new JSONObject();
                // The page number is converted like any other param to its prefixed typed string,
                // and the caller's JSONObject is changed in place.
                pageJson.put("abx:page", index);
                j.put("abx:page", CommonUtils.parseValueWithDataType(pageJson, CommonUtils.FixType.PREFIX)
                        .getString("abx:page"));
            } catch (JSONException e) {
                AbxLog.e(e, true);
            }
            Event event = new Event(eId, prevId, group, name, CommonUtils.getMapFromJSONObject(j), 0L, 0L,
                    sessionOrderNo, eventOrderNo, eTimestamp);
            EventModel eventModel = toEventModel(event);
            if (eventModel == null) {
                AbxLog.e("repositoryImpl::logEvent error!! eventModel is null", true);
                // One failed page returns before anything is buffered, so pages are never sent
                // partially.
                return;
            }
            taskList.add(eventModel);
            index++;
        }

        // Without an event buffer the pages are dropped, yet the previous id below is still
        // advanced.
        Optionals.from(appContainer::getEventBuffer)
                .ifPresent(eventBuffer -> sendInBatches(taskList, eventBuffer));

        // The shared id becomes the previous id, so the next event links to the whole paged event.
        this.preferenceStore.put(
                new DataUnit(DataKey.STRING_PREV_ID, eId, 5, RepositoryImpl.class.getName(), true));

        final String k = joinKey(group, name);
        DfnInAppMessage inAppMessage = null;
        InAppMessageManager inAppMessageManager = InAppMessageManager.Holder.INSTANCE;
        if (inAppMessageManager.isReady()) {
            Activity activity = inAppMessageManager.getCurrentActivity();
            if (CommonUtils.isNull(activity)) {
                AbxLog.d("activity is null", true);
            } else if (CommonUtils.isNull(inAppMessageManager.factory)) {
                AbxLog.d("factory is null", true);
            } else {
                boolean isPortrait = inAppMessageManager.isPortrait(activity);
                InAppMessageRepository dao = inAppMessageManager.getInAppMessageRepository(activity);

                // Pages are tried in order and the first match wins. Later pages are not checked.
                for (JSONObject j : data) {
                    DfnInAppMessage inAppMessageManagerTemp = null;
                    try {
                        inAppMessageManagerTemp = dao.getInAppMessageByEventName(k, j, isPortrait);
                    } catch (Exception e) {
                        AbxLog.w(e, true);
                    }
                    if (CommonUtils.notNull(inAppMessageManagerTemp)) {
                        inAppMessage = inAppMessageManagerTemp;
                        break;
                    }
                }
            }
        }
        if (CommonUtils.notNull(inAppMessage)) {
            AdBrixCore.openInAppMessage(inAppMessage.getCampaignId());
        }
    }

    /**
     * Splits the pages into batches of at most maxBatchCount. Each event is also cached
     * individually before its batch is added to the buffer with no completion.
     */
    private static void sendInBatches(List<EventModel> taskList, EventBuffer eventBuffer) {
        int maxBatchCount = eventBuffer.options.maxBatchCount;
        // For 25 pages and maxBatchCount 10, chunk is 3 and remain is 5, giving batches of 10, 10
        // and 5 built from indexes 0-9, 10-19 and 20-24.
        int chunk = (taskList.size() / maxBatchCount) + 1;
        int remain = taskList.size() % maxBatchCount;

        for (int i = 0; i < chunk; i++) {
            LinkedList<EventModel> batch = new LinkedList<>();
            // Only the last chunk takes the remainder. Earlier chunks are always full.
            if (i == chunk - 1) {
                for (int j = 0; j < remain; j++) {
                    EventModel task = taskList.get((i * maxBatchCount) + j);
                    batch.add(task);
                    eventBuffer.cache(task);
                }
            } else {
                for (int j = 0; j < maxBatchCount; j++) {
                    EventModel task = taskList.get((i * maxBatchCount) + j);
                    batch.add(task);
                    eventBuffer.cache(task);
                }
            }
            eventBuffer.addAll(batch, null);
        }
    }

    /**
     * Turns a received push payload into a PUSH_ANDROID action history row. Any parsing or
     * database error is logged and the row is skipped.
     */
    private void insertPushActionHistory(String pushData) {
        try {
            JSONObject push = new JSONObject(pushData);
            JSONObject customAlert = push.optJSONObject("custom_alert");
            if (CommonUtils.isNullOrEmpty(customAlert)) {
                customAlert = new JSONObject();
            }
            String language = CommonUtils.getLanguage(actionHistoryDb.context);
            JSONObject alert;
            // Alert text is chosen in this order: the custom alert for the full device language,
            // then for its first two characters, then the top-level alert, then empty. For
            // example, with a language of "en_US" and only an "en" entry, the second branch
            // applies.
            if (customAlert.has(language)) {
                alert = customAlert.optJSONObject(language);
            } else if (customAlert.has(language.substring(0, 2))) {
                alert = customAlert.optJSONObject(language.substring(0, 2));
            } else if (push.has("alert")) {
                alert = push.optJSONObject("alert");
            } else {
                alert = new JSONObject();
            }
            String title = alert.optString("title");
            String body = alert.optString("body");
            String img = alert.optString("img");
            String largeIcon = alert.optString("large_icon");
            String bigTextTitle = alert.optString("big_text_title");
            String bigTextBody = alert.optString("big_text_body");
            String summaryText = alert.optString("summary_text");
            String campaignId = push.optString("abx:gf:campaign_id");
            String stepId = push.optString("abx:gf:step_id");
            String cycleTime = push.optString("abx:gf:cycle_time");
            long notificationId = push.optLong("notification_id");
            // Uses the notification id, so the same notification maps to the same history id. A
            // missing notification_id gives 0 and the id "PUSH_ANDROID::0".
            String historyId = "PUSH_ANDROID::" + notificationId;
            int campaignRevisionNo = push.optInt("abx:gf:campaign_revision_no");
            JSONObject deepLinkJson = push.optJSONObject("deep_link_json");
            String deepLinkUrl = push.optString("deep_link_url");
            long currentTimeMillis = System.currentTimeMillis();
            ActionContent content = new ActionContent(notificationId, title, null, body, bigTextTitle, bigTextBody,
                    summaryText, largeIcon, img, deepLinkJson, deepLinkUrl, false, null, new ArrayList<>());
            // Stored with an empty group code and with both the synced and read flags set to
            // false.
            actionHistoryDb.historyDb.insertActionHistory(historyId, "PUSH_ANDROID", content.getJson().toString(),
                    currentTimeMillis, campaignId, campaignRevisionNo, stepId, cycleTime, "", false, false);
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Queued on the action history executor. When the executor is missing or shut down, the push
     * is not recorded and nothing is reported.
     */
    public void savePushActionHistory(String pushData) {
        if (actionHistoryExecutor != null && !actionHistoryExecutor.isShutdown()) {
            actionHistoryExecutor.submit(() -> insertPushActionHistory(pushData));
        }
    }

    /**
     * Queues a server sync of action history. When the executor is missing or shut down, the
     * completion receives an Error right away.
     */
    public void fetchActionHistoryFromServer(String token, ActionHistoryIdType actionHistoryIdType,
            List<String> actionTypes, Completion<Result<List<ActionHistory>>> completion) {
        if (this.actionHistoryExecutor != null && !this.actionHistoryExecutor.isShutdown()) {
            this.actionHistoryExecutor.submit(() ->
                    syncActionHistoryNow(actionHistoryIdType, actionTypes, token, completion));
        } else {
            completion.handle(Error.of("actionHistoryExecutor is not available now!"));
        }
    }

    /**
     * Requests the server's history, stores the returned entries locally and hands them to the
     * completion, then removes outdated synced rows using the database's last server timestamp.
     */
    private void syncActionHistoryNow(ActionHistoryIdType actionHistoryIdType, List<String> actionTypes,
            String token, Completion<Result<List<ActionHistory>>> completion) {
        Map<String, String> additionalHeader = new HashMap<>();
        ActionHistoryQueryModel actionHistoryModel = new ActionHistoryQueryModelBuilder(
                preferenceStore, context, deviceInfo, appContainer, actionHistoryIdType,
                actionTypes, 0, 0, 0L).build();

        // A null token sends the request without an Authorization header.
        if (token != null) {
            additionalHeader.put("Authorization", token);
        }
        Request request = ((DefaultController) appContainer).getRequestFactory()
                .headers(additionalHeader)
                .getActionHistory(actionHistoryModel);

        new EventUploader<>(
                new EventUploader.UploadCallback<ActionHistoryRepository>() {
                    @Override
                    public void onFailure(int statusCode, ActionHistoryRepository repository) {
                        if (completion == null) {
                            AbxLog.d("completion is null", true);
                        } else {
                            completion.handle(ActionHistoryError.SYNC_SERVER_ERROR.getError());
                        }
                    }

                    @Override
                    public void onSuccess(String data, int statusCode, ActionHistoryRepository repository) {
                        if (completion == null) {
                            AbxLog.d("completion is null", true);
                        } else if (CommonUtils.isNullOrEmpty(data)) {
                            completion.handle(ActionHistoryError.NULL_RESPONSE_ERROR.getError());
                        } else {
                            JSONArray histories;
                            try {
                                // A body that is not JSON, or that has no "histories" array, is
                                // handled as an empty list and still reported as a success.
                                histories = new JSONObject(data).optJSONArray("histories");
                            } catch (JSONException e) {
                                AbxLog.e(e, true);
                                histories = new JSONArray();
                            }
                            if (histories == null) {
                                histories = new JSONArray();
                            }
                            AbxLog.d(histories.toString(), true);
                            // Entries are saved to the local database before the completion sees
                            // them. Each is converted with its synced flag set to true.
                            repository.saveActionHistories(histories);
                            List<ActionHistory> actionHistories = new ArrayList<>();
                            for (int i = 0; i < histories.length(); i++) {
                                actionHistories.add(ActionHistory.fromJSONObject(histories.optJSONObject(i), true));
                            }
                            completion.handle(Success.of(actionHistories));
                        }
                    }
                }, actionHistoryDb
        )
                .handleResponse(request);

        // Runs after the request is handled, whether the sync succeeded or failed.
        Result<Long> lastServerTimeStamp;
        try {
            lastServerTimeStamp = Success.of(actionHistoryDb.historyDb.getLastServerTimeStamp());
        } catch (Exception e) {
            lastServerTimeStamp = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
        lastServerTimeStamp
                .onSuccess(this::onLastServerTimeStamp)
                .onFailure(error -> AbxLog.d("getLastServerTimeStamp failed!", true));
    }

    /**
     * Passes the last synced timestamp to the database cleanup. Errors are caught and their Result
     * is discarded, so cleanup failures go unreported.
     */
    private void onLastServerTimeStamp(Long timeStamp) {
        AbxLog.d("getLastServerTimeStamp : " + timeStamp, true);
        long timeStampValue = timeStamp;
        try {
            actionHistoryDb.historyDb.deleteOutdatedServerSynced(timeStampValue);
            Success.empty();
        } catch (Exception e) {
            ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
    }

    /**
     * Fetches in-app messages from the server unless the cache is still fresh. The completion must
     * be non-null, since the inactive, missing-user and cached paths call it without a check.
     */
    public void fetchInAppMessages(Completion<Result<Empty>> completion) {
        // The remote config flag must be exactly 1. A missing flag reads as -1 and the fetch is
        // refused.
        if (preferenceStore.getLong(DataKey.LONG_S3_CONFIG_IN_APP_MESSAGE_ACTIVE, -1L) != 1) {
            completion.handle(Error.of("InAppMessage is not active!"));
            return;
        }
        // When messages are keyed by user id, a fetch without a logged-in user is refused.
        if (isInAppMessageFetchModeUserId() && CommonUtils.isNullOrEmpty(getUserId())) {
            completion.handle(Error.of("user_id is null or empty"));
            return;
        }

        int minutesToExpiry = preferenceStore.getInt(DataKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, -1);
        long lastResponseTime = preferenceStore.getLong(DataKey.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, -1L);
        // Refetches once the cache window has passed. With a last response at 1,000,000 ms and 5
        // minutes to expiry, any time after 1,300,000 ms triggers a request. With both values
        // missing, the sum is negative and a fetch always runs.
        if (lastResponseTime + minutesToExpiry * 60 * 1000 < System.currentTimeMillis()) {
            AbxLog.d("inAppMessageApiConnection start ::: ", true);
            try {
                EventUploader<InAppMessageRepository> eventUploader = new EventUploader<>(
                        new EventUploader.UploadCallback<InAppMessageRepository>() {
                    @Override
                    public void onFailure(int statusCode, InAppMessageRepository dao) {
                        AbxLog.d("Terminated inAppMessageApiConnection", true);
                        AbxLog.d("inAppMessageApiConnection connectFail !! ", true);

                        // On a failed request, data older than 10 days is deleted instead of being
                        // kept as a fallback.
                        if (isInAppMessageDataExpired()) {
                            AbxLog.d("fetchInAppMessage is expired. All inAppMessage contents is deleted.", true);
                            dao.deleteAllData();
                            if (completion == null) {
                                AbxLog.d("completion is null", true);
                                return;
                            }
                            completion.handle(Error.of("inAppMessageApiConnection connectFail !! fetchInAppMessage is expired. All inAppMessage contents is deleted."));
                            return;
                        }

                        if (completion == null) {
                            AbxLog.d("completion is null", true);
                        } else {
                            completion.handle(Error.of("inAppMessageApiConnection connectFail !!"));
                        }
                    }

                    @Override
                    public void onSuccess(String data, int statusCode, InAppMessageRepository dao) {
                        AbxLog.d("Terminated inAppMessageApiConnection", true);
                        AbxLog.d("inAppMessageApiConnection connectSuccess !! ", true);

                        if (completion == null) {
                            AbxLog.d("completion is null", true);
                        } else {
                            try {
                                // The response is stored before success is reported. A parse or
                                // insert error is reported as an Error.
                                dao.insertApiResponse(data);
                                completion.handle(Success.empty());
                            } catch (Exception e) {
                                AbxLog.d("inserApiResponse2Table jsonerror : " + e, true);
                                completion.handle(Error.of(e));
                            }
                        }
                    }
                }, inAppMessageDao);
                // Built with an empty JSON array and sent with the stored in-app token as the
                // Authorization header when one exists.
                InAppMessageApiModel apiModel = new InAppMessageApiModelBuilder(preferenceStore, context, deviceInfo,
                        appContainer, new JSONArray()).build();

                String token = preferenceStore.getString(DataKey.STRING_IN_APP_MESSAGE_TOKEN, null);
                Map<String, String> map = new HashMap<>();
                if (token != null) {
                    map.put("Authorization", token);
                }
                Request request = ((DefaultController) appContainer).getRequestFactory()
                        .headers(map)
                        .fetchInAppMessage(apiModel);

                eventUploader.handleRetryResponse(request, false);
            } catch (Exception e) {
                AbxLog.e("inAppMessageApiConnection Request Error: ", e, true);
                completion.handle(Error.of(e));
            }
        } else {
            AbxLog.d("inAppMessage Data is already cached", true);
            // A fresh cache counts as a successful fetch.
            completion.handle(Success.empty());
        }
    }

    /**
     * Removes every stored in-app message. It is used both by stopSdk and by logout when fetching
     * is keyed by user id.
     */
    public void deleteAllInAppMessages() {
        if (inAppMessageDao == null) {
            AbxLog.w("inAppMessageDAO is null", false);
        } else {
            inAppMessageDao.deleteAllData();
        }
    }

    /**
     * Flushes all buffered events and passes the completion to the buffer. When the controller has
     * no event buffer, the completion receives an Error.
     */
    public void clearInAppMessagesAsync(Completion<Result<Empty>> completion) {
        if (Optionals.from(appContainer::getEventBuffer)
                .ifPresent(eventBuffer -> eventBuffer.flushAll(completion))
                .value == null) {
            notifyEventBufferMissing(completion);
        }
    }

    /**
     * Error reported when no event buffer is available.
     */
    public static void notifyEventBufferMissing(Completion<Result<Empty>> completion) {
        completion.handle(Error.of("EventBuffer Not Exist"));
    }

    /**
     * Queues a local-only delete of all action history. When the executor is missing or shut down,
     * the completion receives an Error right away.
     */
    public void deleteAllActionHistoryInLocalDB(Completion<Result<Empty>> completion) {
        if (this.actionHistoryExecutor != null && !this.actionHistoryExecutor.isShutdown()) {
            this.actionHistoryExecutor.submit(() ->
                    deleteAllActionHistoryInLocalDBNow(completion));
        } else {
            completion.handle(Error.of("actionHistoryExecutor is not available now!"));
        }
    }

    /**
     * Queues a delete of all action history, first locally and then on the server. When the
     * executor is missing or shut down, the completion receives an Error right away.
     */
    public void deleteAllActionHistory(String userId, ActionHistoryIdType actionHistoryIdType,
            Completion<Result<Empty>> completion) {
        if (this.actionHistoryExecutor != null && !this.actionHistoryExecutor.isShutdown()) {
            this.actionHistoryExecutor.submit(() ->
                    deleteAllActionHistoryNow(completion, actionHistoryIdType, userId));
        } else {
            completion.handle(Error.of("actionHistoryExecutor is not available now!"));
        }
    }

    /**
     * The server request is sent only after the local delete succeeds. It blocks on the executor
     * thread, and a failed remote call yields DELETE_REMOTE_DB_FAIL_ERROR even though the local
     * rows are already gone.
     */
    private void deleteAllActionHistoryNow(Completion<Result<Empty>> completion,
            ActionHistoryIdType actionHistoryIdType, String userId) {
        ActionHistoryError error;
        // A local failure ends the work here with SQLITE_QUERY_ERROR, and no request is sent.
        if (!actionHistoryDb.deleteAll().isSucceeded()) {
            error = ActionHistoryError.SQLITE_QUERY_ERROR;
        } else {
            ActionHistoryDeleteModel requestModel = null;

            try {
                requestModel = new ActionHistoryDeleteModelBuilder(preferenceStore, context,
                        deviceInfo, appContainer, actionHistoryIdType, null, 0L).build();
            } catch (Exception e) {
                AbxLog.e(e, true);
                completion.handle(Error.of(e));
                return;
            }

            if (requestModel != null) {
                Map<String, String> header = new HashMap<>();
                if (userId != null) {
                    header.put("Authorization", userId);
                }

                Request request = ((DefaultController) appContainer).getRequestFactory()
                        .headers(header)
                        .deleteActionHistory(requestModel);

                boolean isSucceeded = new EventUploader<Response>()
                        .sendForResult(request)
                        .onSuccess(it -> AbxLog.d("deleteAllActionHistory connect success!!", true))
                        .onFailure(it -> AbxLog.d("deleteAllActionHistory connect failed!!", true))
                        .isSucceeded();

                if (isSucceeded) {
                    completion.handle(Success.empty());
                } else {
                    completion.handle(ActionHistoryError.DELETE_REMOTE_DB_FAIL_ERROR.getError());
                }
                return;
            }
            error = ActionHistoryError.NULL_ACTION_HISTORY_API_MODEL_ERROR;
        }
        completion.handle(error.getError());
    }

    /**
     * Queues a local read of all history for the given action types. When the executor is missing
     * or shut down, the completion receives an Error right away.
     */
    public void getActionHistoryByTypes(List<String> actionTypes,
            Completion<Result<List<ActionHistory>>> completion) {
        if (this.actionHistoryExecutor != null && !this.actionHistoryExecutor.isShutdown()) {
            this.actionHistoryExecutor.submit(() ->
                    getActionHistoryByTypesNow(completion, actionTypes));
        } else {
            completion.handle(Error.of("actionHistoryExecutor is not available now!"));
        }
    }

    private void getActionHistoryByTypesNow(Completion<Result<List<ActionHistory>>> completion,
            List<String> actionTypes) {
        Result result;
        try {
            result = Success.of(actionHistoryDb.historyDb.getActionHistoriesByType(actionTypes));
        } catch (Exception e) {
            result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }
        completion.handle(result);
    }

    /**
     * Queues the delete of one history entry. When the executor is missing or shut down, the
     * completion receives an Error right away.
     */
    public void deleteActionHistory(String authToken, String historyId, long timeStamp,
            Completion<Result<Empty>> completion) {
        if (this.actionHistoryExecutor != null && !this.actionHistoryExecutor.isShutdown()) {
            this.actionHistoryExecutor.submit(() ->
                    deleteActionHistoryNow(historyId, timeStamp, completion, authToken));
        } else {
            completion.handle(Error.of("actionHistoryExecutor is not available now!"));
        }
    }

    /**
     * Applies the property changes through the user property manager and returns its result.
     * Returns false when no manager exists.
     */
    public Boolean applyUserPropertyModifier(UserPropertyModifier modifier) {
        AtomicBoolean updatedRow = new AtomicBoolean(false);

        Optionals.from(appContainer::getUserPropertyManager)
                .ifPresent(manager -> {
                    updatedRow.getAndSet(manager.apply(modifier));
                });

        return updatedRow.get();
    }

    /**
     * Returns the stored user_id without its type prefix, or "" when there are no properties or no
     * user_id entry.
     */
    public String getUserId() {
        UserPropertyModel userPropertyModel =
                ((DefaultController) appContainer).userPropertyStore.getCurrentModel();

        if (CommonUtils.isNullOrEmpty(userPropertyModel.properties)) {
            return "";
        } else if (!userPropertyModel.properties.containsKey("user_id")) {
            return "";
        }

        String userId = (String) userPropertyModel.properties.get("user_id");
        if (!CommonUtils.isNullOrEmpty(userId)) {
            // strip the "string:" type prefix
            userId = userId.substring(7);
        }

        return userId;
    }

    /**
     * Same as restartSdk.
     */
    public Result<Empty> restartSdkWith(String userId) {
        return restartSdk(userId);
    }

    /**
     * Deletes one entry locally, then asks the server to delete it, reporting through the upload
     * callback. A local failure ends with SQLITE_QUERY_ERROR before any request is built.
     */
    private void deleteActionHistoryNow(String historyId, long timeStamp, Completion<Result<Empty>> completion,
            String authToken) {
        Result result;
        try {
            actionHistoryDb.historyDb.deleteActionHistory(historyId, timeStamp);
            result = Success.empty();
        } catch (Exception e) {
            result = ActionHistoryError.SQLITE_QUERY_ERROR.getError();
        }

        if (!result.isSucceeded()) {
            completion.handle(ActionHistoryError.SQLITE_QUERY_ERROR.getError());
            return;
        }
        ActionHistoryDeleteModel requestModel;

        try {
            requestModel = new ActionHistoryDeleteModelBuilder(preferenceStore, context, deviceInfo, appContainer,
                    null, historyId, timeStamp).build();
        } catch (Exception e) {
            AbxLog.e(e, true);
            completion.handle(Error.of(e));
            requestModel = null;
            return;
        }

        if (requestModel == null) {
            completion.handle(ActionHistoryError.NULL_ACTION_HISTORY_API_MODEL_ERROR.getError());
        } else {
            Map<String, String> map = new HashMap<>();
            if (authToken != null) {
                map.put("Authorization", authToken);
            }
            Request request = ((DefaultController) appContainer).getRequestFactory()
                    .headers(map)
                    .deleteActionHistory(requestModel);

            // Has no tag object, so the callbacks rely only on the captured completion.
            EventUploader<Void> eventUploader = new EventUploader<>(
                    new EventUploader.UploadCallback<Void>() {
                        @Override
                        public void onFailure(int statusCode, Void tag) {
                            AbxLog.w("deleteActionHistory connect failed!!", true);
                            if (completion == null) {
                                AbxLog.d("completion is null", true);
                            } else {
                                completion.handle(ActionHistoryError.DELETE_REMOTE_DB_FAIL_ERROR.getError());
                            }
                        }

                        @Override
                        public void onSuccess(String data, int statusCode, Void tag) {
                            AbxLog.d("deleteActionHistory connect success!!", true);
                            if (completion == null) {
                                AbxLog.d("completion is null", true);
                            } else {
                                completion.handle(Success.empty());
                            }
                        }
                    }, null);
            eventUploader.handleResponse(request);
        }
    }

    /**
     * Asks the buffer to send queued events. Nothing happens when no buffer exists.
     */
    public void flushEvents() {
        Optionals.from(appContainer::getEventBuffer)
                .ifPresent(EventBuffer::flush);
    }

    /**
     * Stops the buffer after flushing. It is used for end_session in the background, so that no
     * further uploads are scheduled.
     */
    public void flushAndStopEvents() {
        Optionals.from(appContainer::getEventBuffer)
                .ifPresent(EventBuffer::stopAndFlush);
    }

    /**
     * Starts TV attribution for the given id, but only when a context exists, the id is non-empty,
     * the remote flag is exactly 1 and the beacon library class is present. Otherwise it logs and
     * returns.
     */
    public void startTvAttributionBeacon(String dfnId) {

        if (context == null) {
            AbxLog.w("context is null", true);
            return;
        }

        if (CommonUtils.isNullOrEmpty(dfnId)) {
            AbxLog.d("dfnId is null", true);
            return;
        }

        // A missing flag reads as 0, which keeps the feature off.
        long tvAttributionActive = preferenceStore.getLong(
                DataKey.LONG_S3_CONFIG_TV_ATTRIBUTION_WITHOUT_SUPPORT_LIBRARY_ACTIVE, 0L);
        if (tvAttributionActive != 1) {
            AbxLog.d("LONG_S3_CONFIG_TV_ATTRIBUTION_ACTIVE is " + tvAttributionActive, true);
            return;
        }

        // Checking the class first avoids a missing-class error when the optional library is not
        // bundled.
        if (!CommonUtils.hasClass("com.pci.beacon.PCI")) {
            return;
        }

        AbxLog.i("startTvAttributionBeacon", true);
        // A dedicated thread keeps the call off the caller's thread, and any exception it throws
        // is only logged.
        ExecutorService beaconExecutor = Executors.newSingleThreadExecutor();
        beaconExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    com.pci.beacon.d_2.b(context).a(dfnId);
                } catch (Exception e) {
                    AbxLog.w(e, true);
                }
            }

        });
        // shutdown lets the already submitted task finish and then releases the thread.
        beaconExecutor.shutdown();
    }

}
