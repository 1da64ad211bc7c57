/*
 * Carries out the SDK's commands once it is set up, mostly by handing them to the RepositoryImpl,
 * and keeps the DefaultController's session state. onResume and onPause bracket a session: the
 * atomic isSessionStarted flag lets only the first resume start one and only the first pause end
 * it, and the event buffer is started on each resume and stopped and flushed on each pause.
 * Install-referrer reading marks itself done in the registry and asks the SdkController to process
 * its queues, whatever the outcome.
 */
package io.selvedex.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import callback.AdbrixCallbacks;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.data.RepositoryImpl;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.domain.model.UserPropertyModifier;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.helper.StateHelper;
import io.selvedex.sdk.inappmessage.view.InAppMessageManager;
import io.selvedex.sdk.net.Request;
import io.selvedex.sdk.repository.Repository;
import io.selvedex.sdk.session.SessionState;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdkstate.SdkFlags;

/**
 * The initialized SDK: commands go to the repository. A resume starts the session (first_open on
 * the app's first run, then start_session) and the event queue; a pause ends it (end_session) and
 * sends what is queued.
 */
public class InitializedAbxContext implements AbxContext {
    public final Controller component;
    public final Repository repository;

    public InitializedAbxContext(Controller component, Repository repository) {
        this.component = component;
        this.repository = repository;
    }

    /**
     * These accessors cast to DefaultController and RepositoryImpl, so this state needs those
     * concrete types; any other makes the first access throw ClassCastException.
     */
    private DefaultController controller() {
        return (DefaultController) component;
    }

    private RepositoryImpl repository() {
        return (RepositoryImpl) repository;
    }

    private DataRegistry registry() {
        return controller().dataRegistry;
    }

    @Override
    public void checkState() {
        // Once the STOPPED flag is set, asks the SdkController to disable the SDK with the reason
        // "SDK STOPPED"; otherwise nothing changes.
        if (StateHelper.isFlagSet(registry(), SdkFlags.STOPPED)) {
            ((SdkController) controller().storage).disableSdk("SDK STOPPED");
        }
    }

    @Override
    public Result<String> initialize(Context context, String appKey, String secretKey) {
        // A repeat initialize is not an error: it returns Success without touching the stored
        // keys.
        return Success.of("SDK is already initialized");
    }

    /** The referrer is read once; whatever the answer, the wait for it ends. */
    @Override
    public void requestInstallReferrer() {
        // A fresh client per request, so every exit path below ends its own connection through
        // referrerDone.
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(controller().context).build();
        try {
            client.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            Map<String, Object> params = new HashMap<>();
                            // The raw referrer string goes under the abx:install_referrer key and
                            // is logged as an abx install_referrer event through logEvent, the
                            // same path as app events.
                            params.put("abx:install_referrer", client.getInstallReferrer().getInstallReferrer());
                            logEvent(new Event("abx", "install_referrer", CommonUtils.parseValueWithDataType(params, CommonUtils.FixType.PREFIX), 0L, 0L));
                        } catch (Exception e) {
                            // A failure reading the referrer is only logged; referrerDone still
                            // runs below.
                            AbxLog.w(e, true);
                        }
                    } else {
                        // Any response other than OK skips the event but still completes the wait.
                        AbxLog.d("install referrer not available: " + responseCode, true);
                    }
                    referrerDone(client);
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A dropped connection also ends the wait instead of retrying.
                    referrerDone(client);
                }
            });
        } catch (Exception e) {
            // startConnection throwing ends the wait at once, so it ends even when no listener
            // call follows.
            AbxLog.w(e, true);
            referrerDone(client);
        }
    }

    private void referrerDone(InstallReferrerClient client) {
        try {
            // Any exception from endConnection is ignored, so the flag and queue processing below
            // always follow.
            client.endConnection();
        } catch (Exception ignore) {
        }
        // The completed flag is written before processQueues, so it is already set when the queues
        // run.
        registry().put(new DataUnit(DataKey.BOOLEAN_IS_INSTALL_REFERRER_COMPLETED, true, 5, InitializedAbxContext.class.getName(), true));
        ((SdkController) controller().storage).processQueues();
    }

    @Override
    public void onResume(Activity activity) {
        // Marks the app as in the foreground on every resume, even one that does not start a
        // session.
        controller().pushFlags.appForeground.set(true);
        SessionState session = controller().sessionState;
        // compareAndSet lets only the first resume after a pause start a session; further resumes
        // without a pause in between skip straight to the buffer.
        if (session.isSessionStarted.compareAndSet(false, true)) {
            long now = System.currentTimeMillis();
            // Time since the last session ended, 0 while endTime is still 0 because no session has
            // ended yet: an end at 1,000,000 ms and a start at 1,030,000 ms give 30,000.
            long interval = session.endTime.get() == 0L ? 0L : now - session.endTime.get();
            session.startTime.set(now);
            // Bumped first, so it is already advanced when this session's events are logged.
            registry().increment(DataKey.LONG_SESSION_ORDER_NO);
            // first_open is logged only while no first-open id is stored; storing its id right
            // after keeps later sessions from logging it again.
            if (registry().getString(DataKey.STRING_LAST_FIRSTOPEN_ID, null) == null) {
                Event firstOpen = new Event("abx", "first_open", null, 0L, 0L);
                repository.logEvent(firstOpen);
                registry().put(new DataUnit(DataKey.STRING_LAST_FIRSTOPEN_ID, firstOpen.id, 5, InitializedAbxContext.class.getName(), true));
            }
            // start_session carries the interval computed above, and its id becomes the last open
            // id.
            Event start = new Event("abx", "start_session", null, interval, 0L);
            repository.logEvent(start);
            registry().put(new DataUnit(DataKey.STRING_LAST_OPEN_ID, start.id, 5, InitializedAbxContext.class.getName(), true));
        }
        // Started on every resume, whether or not a new session began.
        controller().eventBuffer.start();
    }

    @Override
    public void onPause() {
        SessionState session = controller().sessionState;
        // Only a pause matching a started session logs end_session; extra pauses only stop and
        // flush the buffer.
        if (session.isSessionStarted.compareAndSet(true, false)) {
            long now = System.currentTimeMillis();
            session.endTime.set(now);
            // Session length is now minus startTime: a start at 1,000,000 ms and a pause at
            // 1,090,000 ms give 90,000.
            repository.logEvent(new Event("abx", "end_session", null, 0L, now - session.startTime.get()));
        }
        controller().eventBuffer.stopAndFlush();
    }

    @Override
    public void deeplink(Activity activity) {
        // A null activity is ignored; otherwise its intent is handled like deeplinkWithIntent.
        if (activity != null) deeplinkWithIntent(activity.getIntent());
    }

    @Override
    public void deeplinkWithIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // No intent or no data URI means no deeplink, and nothing is logged or stored.
        if (uri == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("abx:deeplink_url", uri.toString());
        Event event = new Event("abx", "deeplink_open", CommonUtils.parseValueWithDataType(params, CommonUtils.FixType.PREFIX), 0L, 0L);
        repository.logEvent(event);
        // The event id is kept as the last deeplink id once the event is logged.
        registry().put(new DataUnit(DataKey.STRING_LAST_DEEPLINK_ID, event.id, 5, InitializedAbxContext.class.getName(), true));
    }

    @Override
    public void putDataRegistry(DataUnit dataUnit) {
        registry().put(dataUnit);
    }

    @Override
    public void logEvent(Event event) {
        repository.logEvent(event);
    }

    @Override
    public void saveUserPropertyWithoutEvent(UserPropertyModifier modifier) {
        // Applies the change without logging any event, whatever the outcome.
        repository().applyUserPropertyModifier(modifier);
    }

    @Override
    public void saveUserProperty(UserPropertyModifier modifier) {
        // user_property_changed is logged only when applyUserPropertyModifier returns true; a
        // modifier it reports as unapplied logs nothing.
        if (repository().applyUserPropertyModifier(modifier)) {
            repository.logEvent(new Event("abx", "user_property_changed", null, 0L, 0L));
        }
    }

    @Override
    public Result<Empty> deleteUserDataAndStopSdk(String userId) {
        return repository().deleteUserData(userId);
    }

    @Override
    public Result<Empty> restartSdk(String userId) {
        return repository().restartSdk(userId);
    }

    @Override
    public void getUserId(Completion completion) {
        completion.handle(Success.of(repository().getUserId()));
    }

    @Override
    public void login(String userId, Completion completion) {
        repository().login(userId, completion);
    }

    @Override
    public void logout(Completion completion) {
        repository().logout(completion);
    }

    @Override
    public void clearUserProperty() {
        repository().clearUserProperties();
    }

    @Override
    public void logSameEventWithPaging(String eventName, String group, List pages) {
        repository().logPagedEvents(eventName, group, pages);
    }

    @Override
    public void clearSyncedActionHistoryInLocalDb(Completion completion) {
        // The local clear runs directly here and its Result goes to the completion, when there is
        // one.
        Result<Empty> result = repository().actionHistoryDb.clearSyncedActionHistory();
        if (completion != null) completion.handle(result);
    }

    @Override
    public void deleteAllActionHistory(String token, ActionHistoryIdType idType, Completion completion) {
        repository().deleteAllActionHistory(token, idType, completion);
    }

    @Override
    public void getAttributionData(String key, AdbrixCallbacks.AttributionCallback callback, DataRegistry registry) {
        // The callback gets the body only when reading it raises no exception and isSuccess is
        // true; otherwise it gets null.
        Request request = controller().getRequestFactory().attribution();
        String data = null;
        try {
            String body = request.getBody();
            if (request.isSuccess()) data = body;
        } catch (Exception e) {
            AbxLog.w(e, true);
        }
        if (callback != null) callback.onReceived(data);
    }

    @Override
    public void deleteActionHistory(String token, String historyId, long timestamp, Completion completion) {
        repository().deleteActionHistory(token, historyId, timestamp, completion);
    }

    @Override
    public void fetchActionHistoryFromServer(String token, ActionHistoryIdType idType, List types, Completion completion) {
        repository().fetchActionHistoryFromServer(token, idType, types, completion);
    }

    @Override
    public void clearAllActionHistoryInLocalDb() {
        repository().clearAllActionHistoryInLocalDB();
    }

    @Override
    public void insertPushData(String pushData) {
        repository().savePushActionHistory(pushData);
    }

    @Override
    public void getActionHistory(int skip, int limit, List types, Completion completion) {
        repository().getActionHistory(skip, limit, types, completion);
    }

    @Override
    public void getAllActionHistory(List types, Completion completion) {
        repository().getActionHistoryByTypes(types, completion);
    }

    @Override
    public void deleteAllInAppMessageDbContents() {
        repository().deleteAllInAppMessages();
    }

    /** Shows the campaign's message for the current orientation, if it is stored. */
    @Override
    public void openInAppMessage(String campaignId, Completion completion) {
        InAppMessageManager manager = InAppMessageManager.Holder.INSTANCE;
        Activity activity = manager.getCurrentActivity();
        // With no current activity the message is looked up as portrait; only a landscape
        // configuration selects the landscape version.
        boolean isPortrait = activity == null || activity.getResources().getConfiguration().orientation
                != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // A missing DAO is treated like a missing message: the completion, if given, gets an Error
        // naming the campaign.
        DfnInAppMessage message = repository().inAppMessageDao == null ? null
                : repository().inAppMessageDao.getInAppMessage(campaignId, isPortrait);
        if (message == null) {
            if (completion != null) completion.handle(Error.of("no in-app message for campaign " + campaignId));
            return;
        }
        manager.showMessage(message, completion, false);
    }

    @Override
    public void getAllInAppMessage(Completion completion) {
        // Answers from the in-memory cache held by the controller, without reading the database.
        completion.handle(Success.of(controller().inAppMessageCache.messages));
    }

    @Override
    public void flushAllEvents(Completion completion) {
        repository().clearInAppMessagesAsync(completion);
    }

    @Override
    public void fetchInAppMessage(Completion completion) {
        repository().fetchInAppMessages(completion);
    }
}
