/*
 * Turns public SDK calls into Command tasks and runs them, one at a time, on an executor, passing
 * each to whichever AbxContext state object is current. dispatch either submits a task at once
 * (when resumed, or for a few commands after initialization) or parks it in onResumeQueue or
 * etcQueue. processQueues drains these only when install referrer is marked complete and
 * INITIALIZE has been dispatched: first one resume task, then the other parked commands, then
 * retries. disableSdk, onRestartCompleted and the ActionTask callbacks swap abxContext between
 * states, keeping DefaultController's copy in step. Registry listeners react to pause, all-stop,
 * identifier, version and fetch-mode changes. Executor, queues, component and context must be
 * assigned before any dispatch takes effect.
 */
package io.selvedex.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.installreferrer.api.InstallReferrerClient;

import callback.AdbrixCallbacks;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.ActionHistoryManager;
import io.selvedex.sdk.core.Controller;
import io.selvedex.sdk.core.ErrorReporter;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.data.SdkVersion;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.ApplyJobWithOptionsTask;
import io.selvedex.sdk.domain.model.DfnInAppMessageFetchMode;
import io.selvedex.sdk.domain.model.UserPropertyModel;
import io.selvedex.sdk.domain.model.SdkSyncState;
import io.selvedex.sdk.domain.model.UserPropertyModifier;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.exception.NotInitializedException;
import io.selvedex.sdk.net.EventUploader;
import io.selvedex.sdk.pause.PauseHandler;
import io.selvedex.sdk.data.DataChangeListener;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.data.GdprCallback;
import io.selvedex.sdk.data.RepositoryImpl;
import io.selvedex.sdk.request.GdprRequestFactory;
import io.selvedex.sdk.core.EventBuffer;
import io.selvedex.sdk.session.UserSession;
import io.selvedex.sdk.repository.Repository;
import io.selvedex.sdk.helper.StateHelper;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * AbxContext 에 명령실행을 담당한다.
 * 명령은 초기와 조건이 충족되었을때, 대기열로 이동하여, 그 조건이 충족되었을때 실행한다.
 */
public class SdkController implements Storage {

    /**
     * Every use in this class casts this to DefaultController to reach its managers, context and
     * lifecycle flags, so it must hold that concrete type.
     */
    public Controller sdkComponent;

    public ErrorReporter dependencies;

    /**
     * Current state object that receives every executed command; it is replaced whole when the SDK
     * moves between initialized, disabled and restarting states.
     */
    public AbxContext abxContext;

    public DataRegistry dataRegistry;

    /**
     * Replaced in dispatch by a new single-thread executor if it has been shut down, so commands
     * submitted later still run.
     */
    public ExecutorService executor;
    /**
     * Parked ON_RESUME tasks; processQueues runs only the head and discards the rest.
     */
    public Queue<ActionTask> onResumeQueue;
    /**
     * Commands parked until the SDK is both initialized and resumed; processQueues drains them in
     * arrival order.
     */
    public Queue<ActionTask> etcQueue;
    /**
     * Actions whose execution threw NotInitializedException; processQueues re-submits them after
     * draining etcQueue.
     */
    public Queue<QueuedAction> retryQueue;

    public Repository eventSink;

    /**
     * Set true as soon as INITIALIZE is submitted, before the task has actually run.
     */
    public boolean initialized = false;
    /**
     * Set by processQueues when it takes a resume task and by executed ON_RESUME; cleared by
     * ON_PAUSE, after which new commands are parked again.
     */
    public boolean resumed = false;
    /**
     * restarting and deleting stop a second restart or delete request while one is running;
     * onRestartCompleted and stopSdk clear them.
     */
    public boolean restarting = false;
    public boolean deleting = false;

    public void changeAbxContext(AbxContext abxContext) {
        // Both fields are needed because the new context is also written into the
        // DefaultController.
        if (this.abxContext == null || sdkComponent == null) {
            AbxLog.d("controller.changeABXContext is called before controller.startcontroller", true);
            return;
        }
        // A swap to a context of the same class is refused, so calling disableSdk twice keeps the
        // first DisabledAbxContext and its first breakPoint.
        if (this.abxContext.getClass() == abxContext.getClass()) {
            AbxLog.d("Same ABXContext! : " + this.abxContext.getClass().getName() + ", Cannot change ABXContext!", true);
            return;
        }
        // Both references are updated so commands executed here and code reading the component see
        // the same state.
        this.abxContext = abxContext;
        ((DefaultController) sdkComponent).abxContext = abxContext;
    }

    public void setupConfigListeners() {
        // Turns on change notification so the listeners registered below fire on later writes.
        dataRegistry.notifyOnChange = true;
        // A pause value of 1 runs the PauseHandler and then disables the SDK; all-stop below only
        // disables.
        dataRegistry.addListener(DataKey.LONG_S3_CONFIG_SELVEDEX_PAUSE, (oldValue, newValue) -> onPauseConfigChanged(oldValue, newValue));
        dataRegistry.addListener(DataKey.LONG_S3_CONFIG_SELVEDEX_ALL_STOP, (oldValue, newValue) -> onAllStopConfigChanged(oldValue, newValue));
        // These four identifier keys share one listener that writes the registry out whenever any
        // of them changes.
        List<DataKey> identifierKeys = Arrays.asList(
                DataKey.STRING_LAST_FIRSTOPEN_ID,
                DataKey.STRING_LAST_DEEPLINK_ID,
                DataKey.STRING_LAST_OPEN_ID,
                DataKey.STRING_DFN_ID);
        DataChangeListener identifierListener = (oldValue, newValue) -> onIdentifierChanged(oldValue, newValue);
        for (DataKey key : identifierKeys) {
            dataRegistry.addListener(key, identifierListener);
        }
        dataRegistry.addListener(DataKey.STRING_SDK_VERSION, (oldValue, newValue) -> onSdkVersionChanged(oldValue, newValue));
        dataRegistry.addListener(DataKey.INT_IN_APP_MESSAGE_FETCH_MODE_VALUE, (oldValue, newValue) -> onFetchModeChanged(oldValue, newValue));
    }

    /**
     * Only a new value of exactly 1 acts; 0 or other numbers are ignored, and a value of the wrong
     * type throws ValueTypeException, which is only logged.
     */
    private void onPauseConfigChanged(DataUnit oldValue, DataUnit newValue) {
        try {
            if (newValue.getLong() == 1) {
                new PauseHandler(eventSink).handle();
                disableSdk("Selvedex Pause");
            }
        } catch (DataUnit.ValueTypeException e) {
            AbxLog.e(e, true);
        }
    }

    private void onAllStopConfigChanged(DataUnit oldValue, DataUnit newValue) {
        try {
            if (newValue.getLong() == 1) {
                disableSdk("Selvedex All Stop");
            }
        } catch (DataUnit.ValueTypeException e) {
            AbxLog.e(e, true);
        }
    }

    /**
     * Writes the whole registry to storage at once so a changed identifier is not held only in
     * memory.
     */
    private void onIdentifierChanged(DataUnit oldValue, DataUnit newValue) {
        dataRegistry.save();
    }

    /**
     * GDPR forget-me 로 중지된 사용자를 복원해야 하는지 확인한다.
     */
    public boolean shouldRestoreUser() {
        if (dataRegistry == null) {
            AbxLog.d("dataRegistry is null", true);
            return false;
        }
        // Any non-empty DFN id ends the check with false.
        if (!CommonUtils.isNullOrEmpty(dataRegistry.getString(DataKey.STRING_DFN_ID, null))) {
            return false;
        }
        // An empty callback is passed because only the boolean result is used here.
        if (!StateHelper.isGdprForgetMe(dataRegistry, () -> {})) {
            return false;
        }
        if (!isSupportedVersion(dataRegistry.getString(DataKey.STRING_SDK_VERSION, null))) {
            return false;
        }
        if (StateHelper.isSelvedexPause(dataRegistry)) {
            return false;
        }
        if (StateHelper.isSelvedexAllStop(dataRegistry)) {
            return false;
        }
        return true;
    }

    public final boolean isSupportedVersion(String version) {
        if ("2.3.1.6".equals(version)) {
            return true;
        }
        if ("2.3.1.7".equals(version)) {
            return true;
        }
        if ("2.3.1.8".equals(version)) {
            return true;
        }
        return false;
    }

    /*
    * ----------- Public Method -----------
    * */
    @Override
    public DataRegistry getDataRegistry() {
        // Throws NullPointerException instead of returning null if the registry has not been
        // assigned.
        return Objects.requireNonNull(dataRegistry);
    }

    public void initialize(Context context, String appKey, String secretKey) {
        dispatch(Command.INITIALIZE, context, appKey, secretKey);
    }

    public void requestInstallReferrer() {
        dispatch(Command.REQUEST_INSTALL_REFERRER);
    }

    /**
     * The component's resumed flag is set on the caller's thread at once, even when the ON_RESUME
     * task itself ends up parked in onResumeQueue.
     */
    public void onActivityResume(Activity activity) {
        ((DefaultController) sdkComponent).lifecycleState.resumed.set(true);
        dispatch(Command.ON_RESUME, activity);
    }

    /**
     * Order matters: fast paths for initialized commands, then the resumed path, then queueing.
     * Example before initialization: LOG_EVENT goes to etcQueue, INITIALIZE is submitted and sets
     * initialized, and ON_RESUME waits in onResumeQueue until processQueues finds install referrer
     * complete.
     */
    public final void dispatch(Command command, Object... args) {
        // Without these fields there is nowhere to run or park the command, so it is dropped with
        // a log line.
        if (executor == null || etcQueue == null || onResumeQueue == null) {
            AbxLog.d("controller.submit is called before controller.startcontroller", true);
            return;
        }
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // 초기화 이후에는 큐를 거치지 않고 바로 실행되는 명령들
        if (initialized && command == Command.REQUEST_INSTALL_REFERRER) {
            submitTask(executor, new ActionTask(command, args));
            return;
        }
        if (initialized && command == Command.RUN_IN_BACKGROUND_WITHOUT_ORDER) {
            submitTask(executor, new ActionTask(command, args));
            return;
        }
        if (initialized && command == Command.RESTART_SDK) {
            submitTask(executor, new ActionTask(command, args));
            return;
        }
        if (initialized && command == Command.DELETE_USER_DATA_AND_STOP_SDK) {
            submitTask(executor, new ActionTask(command, args));
            return;
        }
        if (initialized && command == Command.INSERT_PUSH_DATA) {
            submitTask(executor, new ActionTask(command, args));
            return;
        }
        // Once resumed, every command goes straight to the executor in the order it is dispatched.
        if (resumed) {
            submitTask(executor, new ActionTask(command, args));
            return;
        }
        if (command == Command.INITIALIZE) {
            submitTask(executor, new ActionTask(command, args));
            // The flag is set right after submission, so commands dispatched next already take the
            // initialized fast paths.
            initialized = true;
        } else if (command == Command.ON_RESUME) {
            onResumeQueue.offer(new ActionTask(command, args));
            AbxLog.d(command.toString() + " is queued", true);
        } else if (!command.equals(Command.ON_PAUSE)) {
            // args[0] must be an Event or null for LOG_EVENT. A null event is queued as is.
            if (command == Command.LOG_EVENT) {
                // A non-Event first argument throws ClassCastException to the caller here, before
                // anything is queued.
                Event event = (Event) args[0];
                if (event != null) {
                    // 실제 전송 시점에 id 와 시간을 다시 부여한다.
                    event.id = null;
                    event.eventDateTime = null;
                    // The args are rebuilt as a single-element array, so any values after the
                    // event are dropped.
                    args = new Object[]{event};
                }
            }
            etcQueue.offer(new ActionTask(command, args));
            AbxLog.d(command.toString() + " is queued", true);
        }
        // Every path that did not return early tries to drain the queues straight away.
        processQueues();
    }

    public void disableSdk(String breakPoint) {
        // The component and the event sink are both needed to build the disabled context below.
        if (sdkComponent == null || eventSink == null) {
            AbxLog.d("controller.disableSDK is called before controller.startcontroller", true);
            return;
        }
        // The state switch happens first, and the in-memory data held by the component's managers
        // is wiped afterwards.
        changeAbxContext(new DisabledAbxContext(breakPoint, sdkComponent, eventSink));
        DefaultController component = (DefaultController) sdkComponent;
        if (CommonUtils.notNull(component.userPropertyManager)) {
            component.userPropertyManager.clear();
        }
        if (CommonUtils.notNull(component.logCache)) {
            component.logCache.entries.clear();
        }
        if (CommonUtils.notNull(component.userSession)) {
            UserSession userSession = component.userSession;
            // The user id, login id, login time and session properties are reset together, so no
            // part of the old identity remains in the session.
            userSession.setUserId((String) null);
            userSession.setLoginId(null);
            userSession.setLoginTime(0L);
            userSession.properties.clear();
        }
        if (CommonUtils.notNull(component.inAppMessageCache)) {
            component.inAppMessageCache.messages.clear();
        }
        if (CommonUtils.notNull(component.attributionManager)) {
            Objects.requireNonNull(component.attributionManager);
        }
        if (CommonUtils.notNull(component.pushManager)) {
            Objects.requireNonNull(component.pushManager);
        }
        if (CommonUtils.notNull(component.inAppMessageManager)) {
            component.inAppMessageManager.reset();
        }
        if (CommonUtils.notNull(component.eventBuffer)) {
            EventBuffer eventBuffer = component.eventBuffer;
            // persist is called after clear, so what it writes matches the emptied buffer.
            eventBuffer.events.clear();
            eventBuffer.persist();
        }
        if (CommonUtils.notNull(component.actionHistoryManager)) {
            ActionHistoryManager actionHistoryManager = component.actionHistoryManager;
            // Pending history work is cancelled before the cached histories are cleared.
            actionHistoryManager.cancel();
            actionHistoryManager.histories.clear();
        }
        // When the user stopped only by forget-me qualifies for restore, the forget-me and stopped
        // flags and their server-sync flags are reset to 0 or false.
        if (shouldRestoreUser()) {
            AbxLog.d("restoreUser", true);
            if (dataRegistry == null) {
                 AbxLog.d("dataRegistry is null", true);
                 return;
            }
            dataRegistry.put(new DataUnit(DataKey.LONG_GDPR_FORGETME, 0L, 5, SdkController.class.getName(), true));
            dataRegistry.put(new DataUnit(DataKey.LONG_GDPR_FORGETME_SERVER_SYNC, 0L, 5, SdkController.class.getName(), true));
            dataRegistry.put(new DataUnit(DataKey.BOOLEAN_IS_SDK_STOPPED, false, 5, SdkController.class.getName(), true));
            dataRegistry.put(new DataUnit(DataKey.BOOLEAN_IS_SDK_STOPPED_SERVER_SYNC, false, 5, SdkController.class.getName(), true));

            String settedDate = dataRegistry.getString(DataKey.STRING_DAILY_FIRST_OPEN_PREV_DATE, null);

            // Without a previous daily first-open date, the last first-open id is also cleared.
            if (CommonUtils.isNullOrEmpty(settedDate)) {
                dataRegistry.put(new DataUnit(DataKey.STRING_LAST_FIRSTOPEN_ID, null, 5, SdkController.class.getName(), true));
            }

            try {
                // Because the context was just made a DisabledAbxContext, this switches to
                // JobFollowPresenter and re-dispatches INITIALIZE and ON_RESUME; any exception is
                // only logged.
                onRestartCompleted();
            } catch (Exception e) {
                AbxLog.e(e, true);
            }
        }
    }

    public void logEvent(Event event) {
        dispatch(Command.LOG_EVENT, event);
    }

    public void forgetMe() {
        dispatch(Command.GDPR_FORGET_ME);
    }

    public UserPropertyModel getCurrentUserPropertyModel() {
        // The same empty model (null first argument, empty map) is returned when the component is
        // missing and on any exception, including a null userPropertyManager.
        try {
            if (sdkComponent == null) {
                AbxLog.d("controller.getCurrentUserPropertyModel is called before controller.startcontroller", true);
                return new UserPropertyModel(null, new HashMap<>());
            }

            return ((DefaultController) sdkComponent).userPropertyManager.getCurrentModel();
        } catch (Exception e) {
            AbxLog.e(e, true);
            return new UserPropertyModel(null, new HashMap<>());
        }
    }

    public void processQueues() {
        // The gates are checked in order: resume queue exists, install referrer complete,
        // INITIALIZE dispatched; failing any one leaves every queue untouched.
        if (CommonUtils.isNull(onResumeQueue)) {
            AbxLog.d("onResumeQueue is null", true);
            return;
        }
        if (!isInstallReferrerCompleted()) {
            AbxLog.d("installReferrer is not completed", true);
            return;
        }
        if (!initialized) {
            AbxLog.d("initialize is not completed", true);
            return;
        }

        // Only the first parked ON_RESUME runs and duplicates are discarded; resumed is set here,
        // before that task runs, so etcQueue can drain in this same call.
        if (!onResumeQueue.isEmpty()) {
            ActionTask pollTask = onResumeQueue.poll();
            if (pollTask != null)
                submitTask(executor, pollTask);
            resumed = true;
            onResumeQueue.clear();
        }

        if (CommonUtils.isNull(etcQueue)) {
            AbxLog.d("etcQueue is null", true);
            return;
        }

        // If no resume has happened, parked commands stay in etcQueue until one does.
        if (!resumed) {
            AbxLog.d("onResume is not completed", true);
            return;
        }

        while (!etcQueue.isEmpty()) {
            ActionTask actionTask = etcQueue.poll();
            if (actionTask != null) {
                if (actionTask.action.type == Command.LOG_EVENT) {
                    Event event = (Event) actionTask.action.args[0];
                    // Only events whose id and time were both cleared in dispatch are restamped;
                    // one id and one UTC time are taken from the same millisecond, so an event
                    // cleared at dispatch and drained later gets the drain time.
                    if (event != null && event.id == null && event.eventDateTime == null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        event.id = CommonUtils.randomUUIDWithCurrentTime(currentTimeMillis);
                        event.eventDateTime = CommonUtils.getCurrentUTCInDBFormat(currentTimeMillis);
                        // The task is rebuilt with the event as its only argument.
                        actionTask = new ActionTask(actionTask.action.type, event);
                    }
                }
                submitTask(executor, actionTask);
            }
        }

        // Retries go last, so actions that failed for lack of initialization run after the freshly
        // released commands.
        while (!retryQueue.isEmpty()) {
            QueuedAction retryAction = retryQueue.poll();
            if (retryAction != null) {
                submitTask(executor, new ActionTask(retryAction.type, retryAction.args));
            }
        }
    }

    public final void submitTask(ExecutorService pool, ActionTask task) {
        // The log shows the caller's thread, not the executor thread that will run the task.
        AbxLog.d("submit()->" + task.action.type + " Thread: " + Thread.currentThread().getName(), true);
        pool.submit(task);
        // Each submit starts a nested drain; order is kept because every task is polled and
        // submitted before the nested call runs.
        processQueues();
    }


    public final boolean isInstallReferrerCompleted() {
        // Returns false when the component is missing, which keeps every queue parked.
        if (CommonUtils.isNull(sdkComponent)) {
            return false;
        }

        DefaultController component = (DefaultController) this.sdkComponent;
        InstallReferrerClient.newBuilder(component.context).build();

        // Reads the component's own registry, not this.dataRegistry; an absent flag counts as not
        // complete.
        return component.dataRegistry.getBoolean(
                DataKey.BOOLEAN_IS_INSTALL_REFERRER_COMPLETED,
                false);
    }

    private void onSdkVersionChanged(DataUnit oldValue, DataUnit newValue) {
        // The first-ever write of a version has no old value and is ignored.
        if (oldValue == null) {
            return;
        }
        try {

            if (SdkVersion.compare(oldValue.getString(), "2.3.0.0") >= 0)
                return;

            AbxLog.d("SDKVersion changed, oldValue : " + oldValue.getString() + ", newValue : " + newValue.getString(), true);

            // Zero minutes to expiry and a null checksum are written, discarding the stored in-app
            // message state.
            this.dataRegistry.put(new DataUnit(DataKey.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, 0, 5, SdkController.class.getName(), true));
            this.dataRegistry.put(new DataUnit(DataKey.STRING_IN_APP_MESSAGE_CHECKSUM, null, 5, SdkController.class.getName(), true));
        } catch (Exception e) {
            AbxLog.e(e, true);
        }
    }

    private void onFetchModeChanged(DataUnit oldValue, DataUnit newValue) {
        // The first write of a fetch mode has no old value and does not wipe anything.
        if (oldValue == null) {
            return;
        }
        try {
            DfnInAppMessageFetchMode oldFetchMode = DfnInAppMessageFetchMode.fromInteger(oldValue.getInt());
            DfnInAppMessageFetchMode newFetchMode = DfnInAppMessageFetchMode.fromInteger(newValue.getInt());
            // A change between fetch modes goes through dispatch, so the database wipe is parked
            // like any other command until the SDK is resumed.
            if (oldFetchMode != newFetchMode) {
                dispatch(Command.DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS);
            }
        } catch (DataUnit.ValueTypeException e) {
            AbxLog.e(e, true);
        }
    }

    public void onRestartCompleted() {
        // Cleared first, even when the method goes on to do nothing, so a new restart request is
        // accepted.
        restarting = false;
        if (abxContext != null && sdkComponent != null && dataRegistry != null) {

            // Only a disabled SDK is brought back; in any other state only the restarting flag is
            // reset.
            if (abxContext instanceof DisabledAbxContext) {
                // The context is swapped before INITIALIZE is dispatched, so the new state is the
                // one that runs it.
                changeAbxContext(new JobFollowPresenter(sdkComponent, eventSink));
                Context context;
                try {
                    // If the context cannot be read, initialization goes ahead with a null
                    // context.
                    context = ((DefaultController) sdkComponent).context;
                } catch (Exception e) {
                    AbxLog.d(Arrays.toString(e.getStackTrace()), true);
                    context = null;
                }
                // The stored app key and secret key are reused, so the caller does not supply them
                // again.
                initialize(
                        context,
                        dataRegistry.getString(DataKey.STRING_APPKEY, null),
                        dataRegistry.getString(DataKey.STRING_SECRETKEY, null)
                );

                ((DefaultController) sdkComponent).lifecycleState.restarting.set(false);

                // A null activity is passed, so the resulting ON_RESUME reaches the context
                // without one.
                onActivityResume(null);
            }
        } else {
            AbxLog.d("controller.onRestartCompleted is called before controller.startcontroller", true);
        }
    }

    /**
     * Queue에 쌓인 작업을 처리하기 위한 Runnable
     */
    public class ActionTask implements Runnable {
        /**
         * Holds the command type and its argument array for this task.
         */
        public QueuedAction action;

        public ActionTask(Command commandType, Object... value) {
            action = new QueuedAction(commandType, value);
        }

        @Override
        public void run() {
            try {
                // With no action, the task only asks the current context to check its state.
                if (action == null) {
                    abxContext.checkState();
                } else {
                    try {
                        executeAction(action);
                    } catch (NotInitializedException e) {
                        AbxLog.w(action.type + "\n"
                                + String.format("초기화전에 호출되었습니다. 하지만 초기화 이후 안전하게 처리됩니다. 메시지 : %s", e.toString()), true);
                        if (action != null) {
                            retryQueue.offer(action);
                            AbxLog.d(action.type.toString() + " is queued", true);
                        }
                    }
                }
            } catch (Exception e) {
                // Any other exception, including wrong argument types, is logged and the command
                // is dropped.
                AbxLog.e(String.format("메시지를 처리하는 도중 에러가 발생했습니다. 해당 메시지는 무시합니다. 메시지 : %s", action.type.toString()), e, true);
            }

        }

        /**
         * Each case casts args by position, so callers must dispatch arguments in the order read
         * here. Cases that end with break reach checkState below; cases that return early skip it.
         */
        public final void executeAction(QueuedAction action) {
            switch (action.type) {
                case CHANGE_ABX_CONTEXT:
                    // This writes the field directly, skipping the same-class check and the
                    // DefaultController update done by changeAbxContext.
                    SdkController.this.abxContext = (AbxContext) action.args[0];
                    break;
                case GDPR_FORGET_ME: {
                    // Nothing is sent when forget-me is already set and already synced with the
                    // server.
                    if (StateHelper.isGdprForgetMe(dataRegistry, () -> {})) {
                        AbxLog.i("Set GDPR Sync set:: " + StateHelper.isGdprForgetMeSynced(dataRegistry), true);
                        if (StateHelper.isGdprForgetMeSynced(dataRegistry)) {
                            AbxLog.i("Set GDPR is already set the 'true'", true);
                            return;
                        }
                    }

                    // The sink must be a RepositoryImpl, whose preference store and app container
                    // are used to build and send the request.
                    RepositoryImpl repositoryImpl = ((RepositoryImpl) eventSink);
                    Objects.requireNonNull(repositoryImpl);
                    try {
                        EventUploader uploader = new EventUploader<>(
                                new GdprCallback(repositoryImpl),
                                repositoryImpl.preferenceStore
                        );
                        ApplyJobWithOptionsTask requestModel = new GdprRequestFactory(repositoryImpl.preferenceStore).create();
                        // The request is sent through the uploader's retry handling, and failures
                        // are only logged.
                        uploader.handleRetryResponse(((DefaultController) repositoryImpl.appContainer).getApiService().requestGdprForgetMe(
                                requestModel
                        ), false);
                    } catch (Exception e) {
                        AbxLog.e("GDPR Request Error: ", e, true);
                    }
                    // The SDK is disabled whether or not the request succeeded.
                    disableSdk("GDPR FORGET ME");
                    break;

                }
                case INITIALIZE:
                    // On success the context becomes InitializedAbxContext; on failure the SDK is
                    // disabled with the error message; either way completion requests the install
                    // referrer if still pending and then drains the queues.
                    abxContext.initialize((Context) action.args[0],
                                    (String) action.args[1],
                                    (String) action.args[2])
                            .onSuccess(message -> logStatus(message))
                            .onFailure(throwable -> handleFailure(throwable))
                            .onComplete(() -> {
                                if (!isInstallReferrerCompleted()) {
                                    dispatch(Command.REQUEST_INSTALL_REFERRER);
                                }
                                processQueues();
                            });
                    break;
                case REQUEST_INSTALL_REFERRER:
                    abxContext.requestInstallReferrer();
                    break;
                case ON_RESUME: {
                    Activity activity = (Activity) action.args[0];
                    abxContext.onResume(activity);
                    // Set after the context has handled resume, and the drain that follows
                    // releases everything parked.
                    resumed = true;
                    processQueues();
                    break;
                }
                case ON_PAUSE:
                    abxContext.onPause();
                    // After this, dispatch parks new commands again until a later ON_RESUME.
                    resumed = false;
                    break;
                case DEEPLINK: {
                    Activity activity = (Activity) action.args[0];
                    abxContext.deeplink(activity);
                    break;
                }
                case DEEPLINK_WITH_INTENT: {
                    Intent intent = (Intent) action.args[0];
                    abxContext.deeplinkWithIntent(intent);
                    break;
                }
                case PUT_DATA_REGISTRY: {
                    DataUnit dataUnit = (DataUnit) action.args[0];
                    abxContext.putDataRegistry(dataUnit);
                    break;
                }
                case LOG_EVENT: {
                    Event newEvent = (Event) action.args[0];
                    abxContext.logEvent(newEvent);
                    break;
                }

                case SAVE_USER_PROPERTY_WITHOUT_EVENT: {
                    UserPropertyModifier propertyModel = (UserPropertyModifier) action.args[0];
                    abxContext.saveUserPropertyWithoutEvent(propertyModel);
                    break;
                }

                case SAVE_USER_PROPERTY: {
                    UserPropertyModifier propertyModel = (UserPropertyModifier) action.args[0];
                    abxContext.saveUserProperty(propertyModel);
                    break;
                }

                case DELETE_USER_DATA_AND_STOP_SDK: {
                    // Expected arguments: user id, success runnable, failure runnable; either
                    // runnable may be null.
                    String userId = (String) action.args[0];
                    Runnable onSuccessRunnable = (Runnable) action.args[1];
                    Runnable onFailureRunnable = (Runnable) action.args[2];

                    // A paused SDK or a user with forget-me set gets only the failure callback.
                    if (StateHelper.isSelvedexPause(dataRegistry) ||
                            StateHelper.isGdprForgetMe(dataRegistry, () -> {})) {
                        if (onFailureRunnable != null) {
                            onFailureRunnable.run();
                        }
                        AbxLog.d("deleteUserDataAndStopSDK is failed due to (gdpr || pause || stop)", false);
                        return;
                    }

                    StateHelper.updateSyncState(dataRegistry);

                    // If deletion is already synced, success is reported at once without another
                    // request.
                    if (StateHelper.getSyncState(dataRegistry) == SdkSyncState.DELETE_SYNCED) {
                        AbxLog.d("Delete user data already synced!", true);
                        if (onSuccessRunnable != null)
                            onSuccessRunnable.run();
                        return;
                    }

                    // A duplicate request while one is running returns with neither callback run.
                    if (deleting) {
                        AbxLog.d("Delete API is already processing!", true);
                        return;
                    }

                    deleting = true;

                    abxContext.deleteUserDataAndStopSdk(userId)
                            .onSuccess(empty -> {
                                if (onSuccessRunnable != null) {
                                    onSuccessRunnable.run();
                                }
                            })
                            .onFailure(e2 -> {
                                if (onFailureRunnable != null) {
                                    onFailureRunnable.run();
                                }
                            })
                            .onComplete(() -> stopSdk());
                    break;
                }
                case RESTART_SDK: {
                    // Same argument layout and refusals as the delete case, using the restart sync
                    // state and the restarting flag.
                    String userId = (String) action.args[0];
                    Runnable onSuccessRunnable = (Runnable) action.args[1];
                    Runnable onFailureRunnable = (Runnable) action.args[2];

                    if (StateHelper.isSelvedexPause(dataRegistry) ||
                            StateHelper.isGdprForgetMe(dataRegistry, () -> {})) {
                        if (onFailureRunnable != null) {
                            onFailureRunnable.run();
                        }
                        AbxLog.d("restartSDK is failed due to (gdpr || pause || stop)", false);
                        return;
                    }

                    StateHelper.updateSyncState(dataRegistry);

                    if (StateHelper.getSyncState(dataRegistry) == SdkSyncState.INIT_RESTART_SYNCED) {
                        AbxLog.d("Restart already synced!", true);
                        if (onSuccessRunnable != null)
                            onSuccessRunnable.run();
                        return;
                    }

                    if (restarting) {
                        AbxLog.d("InitRestart API is already processing!", true);
                        return;
                    }

                    restarting = true;

                    abxContext.restartSdk(userId)
                            .onSuccess(empty -> {
                                if (onSuccessRunnable != null) {
                                    onSuccessRunnable.run();
                                }

                            })
                            .onFailure(e2 -> {
                                if (onFailureRunnable != null) {
                                    onFailureRunnable.run();
                                }
                            })
                            .onComplete(SdkController.this::onRestartCompleted);
                    break;
                }
                case GET_USER_ID: {
                    Completion callback = (Completion) action.args[0];
                    abxContext.getUserId(callback);
                    break;
                }
                case LOGIN: {
                    Completion callback = null;
                    // The callback is taken only when exactly two arguments are given; with one,
                    // login runs with a null callback.
                    if (action.args.length == 2) {
                        callback = (Completion) action.args[1];
                    }
                    abxContext.login((String) action.args[0], callback);
                    break;
                }
                case LOGOUT: {
                    Completion callback = null;
                    // The callback is taken only when exactly one argument is given; with none,
                    // logout runs with a null callback.
                    if (action.args.length == 1) {
                        callback = (Completion) action.args[0];
                    }
                    abxContext.logout(callback);
                    break;
                }
                case CLEAR_USER_PROPERTY: {
                    abxContext.clearUserProperty();
                    break;
                }
                case LOG_SAME_EVENT_WITH_PAGING: {
                    Object[] args = action.args;
                    String eventName = (String) args[0];
                    String pageId = (String) args[1];
                    List mappings = (List) args[2];

                    // The helper reads the outer field at call time, so a context swapped by an
                    // earlier command is used.
                    this.abxContext().logSameEventWithPaging(eventName, pageId, mappings);
                    break;
                }
                case CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB: {
                    Completion callback = (Completion) action.args[0];
                    this.abxContext().clearSyncedActionHistoryInLocalDb(callback);
                    break;
                }
                case DELETE_ALL_ACTION_HISTORY: {
                    Object[] args = action.args;
                    String token = (String) args[0];
                    ActionHistoryIdType historyIdType = (ActionHistoryIdType) args[1];
                    Completion callback = (Completion) args[2];

                    this.abxContext().deleteAllActionHistory(token, historyIdType, callback);
                    break;
                }
                case GET_ATTRIBUTION_DATA: {
                    Object[] args = action.args;
                    String attributionKey = (String) args[0];
                    AdbrixCallbacks.AttributionCallback callback = (AdbrixCallbacks.AttributionCallback) args[1];
                    this.abxContext().getAttributionData(attributionKey, callback, dataRegistry);
                    break;
                }
                case RUN_IN_BACKGROUND_IN_ORDER:
                // Both run the runnable on the executor thread; they differ only in dispatch,
                // where WITHOUT_ORDER skips the queues once initialized.
                case RUN_IN_BACKGROUND_WITHOUT_ORDER:
                    ((Runnable) action.args[0]).run();
                    break;
                case DELETE_ACTION_HISTORY: {
                    Object[] args = action.args;
                    String token = (String) args[0];
                    String historyId = (String) args[1];
                    // The timestamp must be a Long; a null unboxes to a NullPointerException,
                    // which run logs before dropping the command.
                    long timestamp = (Long) args[2];
                    Completion callback = (Completion) action.args[3];
                    this.abxContext().deleteActionHistory(token, historyId, timestamp, callback);
                    break;
                }
                case FETCH_ACTION_HISTORY_FROM_SERVER: {
                    Object[] args = action.args;
                    String token = (String) args[0];
                    ActionHistoryIdType historyIdType = (ActionHistoryIdType) args[1];
                    List historyTypes = (List) args[2];
                    Completion callback = (Completion) args[3];
                    this.abxContext().fetchActionHistoryFromServer(token, historyIdType, historyTypes, callback);
                    break;
                }
                case CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB: {
                    this.abxContext().clearAllActionHistoryInLocalDb();
                    break;
                }
                case INSERT_PUSH_DATA: {
                    String pushData = (String) action.args[0];
                    this.abxContext().insertPushData(pushData);
                    break;
                }
                case GET_ACTION_HISTORY: {
                    // skip and limit must be Integer values; null or another type fails in the
                    // same way.
                    int skip = (Integer) action.args[0];
                    int limit = (Integer) action.args[1];
                    Object[] args = action.args;
                    List historyTypes = (List) args[2];
                    Completion callback = (Completion) args[3];
                    this.abxContext().getActionHistory(skip, limit, historyTypes, callback);
                    break;
                }
                case GET_ALL_ACTION_HISTORY: {
                    Object[] args = action.args;
                    List historyTypes = (List) args[0];
                    Completion callback = (Completion) args[1];
                    this.abxContext().getAllActionHistory(historyTypes, callback);
                    break;
                }
                case DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS: {
                    this.abxContext().deleteAllInAppMessageDbContents();
                    break;
                }
                case OPEN_IN_APP_MESSAGE: {
                    Object[] args = action.args;
                    String campaignId = (String) args[0];
                    Completion callback = (Completion) args[1];
                    this.abxContext().openInAppMessage(campaignId, callback);
                    break;
                }
                case GET_ALL_IN_APP_MESSAGE: {
                    Completion callback = (Completion) action.args[0];
                    this.abxContext().getAllInAppMessage(callback);
                    break;
                }
                case FLUSH_ALL_EVENTS: {
                    Completion callback = (Completion) action.args[0];
                    this.abxContext().flushAllEvents(callback);
                    break;
                }
                case FETCH_IN_APP_MESSAGE: {
                    Completion callback = (Completion) action.args[0];
                    this.abxContext().fetchInAppMessage(callback);
                    break;
                }
                // Every Command constant has a case above, so this runs only if a constant is
                // added without its own case.
                default:
                    throw new IllegalStateException("Unexpected value: " + action.type);

            }

            // The current context checks its state after each command that completes its case.
            abxContext.checkState();

        }

        private AbxContext abxContext() {
            return SdkController.this.abxContext;
        }

        private void handleFailure(Throwable throwable) {
            // The error message becomes the disabled context's breakPoint and is also logged as a
            // warning.
            disableSdk(throwable.getMessage());
            AbxLog.w(throwable.getMessage(), true);
        }

        private void logStatus(String logMessage) {
            // Reached only from a successful initialize, moving the SDK into the initialized
            // state.
            changeAbxContext(new InitializedAbxContext(sdkComponent, eventSink));
            AbxLog.d(logMessage, true);
        }

        private void stopSdk() {
            // The deleting flag is cleared before disabling, so a later delete request is not
            // blocked.
            deleting = false;
            disableSdk("SDK STOPPED");
        }

    }

    /**
     * Each constant is matched by one case in executeAction, which fixes the positions and types
     * of its arguments.
     */
    public enum Command {
        CHANGE_ABX_CONTEXT,
        INITIALIZE,
        REQUEST_INSTALL_REFERRER,
        SAVE_USER_PROPERTY,
        SAVE_USER_PROPERTY_WITHOUT_EVENT,
        CLEAR_USER_PROPERTY,
        GET_USER_ID,
        LOGIN,
        LOGOUT,
        LOG_EVENT,
        LOG_SAME_EVENT_WITH_PAGING,
        FLUSH_ALL_EVENTS,
        ON_RESUME,
        ON_PAUSE,
        DEEPLINK,
        DEEPLINK_WITH_INTENT,
        GDPR_FORGET_ME,
        PUT_DATA_REGISTRY,
        RUN_IN_BACKGROUND_IN_ORDER,
        RUN_IN_BACKGROUND_WITHOUT_ORDER,
        DELETE_USER_DATA_AND_STOP_SDK,
        RESTART_SDK,

        FETCH_ACTION_HISTORY_FROM_SERVER,
        INSERT_PUSH_DATA,
        GET_ACTION_HISTORY,
        GET_ALL_ACTION_HISTORY,
        DELETE_ACTION_HISTORY,
        DELETE_ALL_ACTION_HISTORY,
        CLEAR_SYNCED_ACTION_HISTORY_IN_LOCAL_DB,
        CLEAR_ALL_ACTION_HISTORY_IN_LOCAL_DB,

        FETCH_IN_APP_MESSAGE,
        GET_ALL_IN_APP_MESSAGE,
        OPEN_IN_APP_MESSAGE,
        DELETE_ALL_IN_APP_MESSAGE_DB_CONTENTS,

        GET_ATTRIBUTION_DATA,
    }

    /**
     * Plain holder of a command and its arguments; the args array is stored as given and reused by
     * retries.
     */
    public static class QueuedAction {
        public Command type;
        public Object[] args;

        public QueuedAction(Command commandType, Object... value) {
            this.type = commandType;
            this.args = value;
        }
    }
}
