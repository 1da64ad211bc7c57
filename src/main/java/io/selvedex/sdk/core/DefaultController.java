/*
 * Service locator for the SDK: initialize builds each part in dependency order and keeps it in a
 * public field that other code reads directly. The nested holder classes group limits, flags and
 * caches. The getters satisfy Controller, and some return one object under two names:
 * getEventBlockList and getEventBlocker, getRequestFactory and getApiService, and getPushSettings,
 * which returns the registry. The fields assigned in initialize stay null until it runs.
 */
package io.selvedex.sdk.core;

import android.content.Context;

import io.selvedex.sdk.base.LogReporter;
import io.selvedex.sdk.controller.AbxContext;
import io.selvedex.sdk.controller.PushManager;
import io.selvedex.sdk.controller.Storage;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.data.RepositoryImpl;
import io.selvedex.sdk.device.DeviceInfo;
import io.selvedex.sdk.domain.model.EventModel;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.inappmessage.view.InAppMessageManager;
import io.selvedex.sdk.net.RequestFactory;
import io.selvedex.sdk.provider.DataProvider;
import io.selvedex.sdk.provider.DefaultDataProvider;
import io.selvedex.sdk.push.PushRepository;
import io.selvedex.sdk.repository.Repository;
import io.selvedex.sdk.session.EventBlockList;
import io.selvedex.sdk.session.SessionState;
import io.selvedex.sdk.session.UserSession;
import io.selvedex.sdk.storage.SharedPrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the SDK's parts, made once by initialize: registry and preferences, device facts,
 * session, user properties, the event queue, requests, push and in-app message parts, and the
 * repository (eventSink) that works on them.
 */
public class DefaultController implements Controller {
    public static class Limits {
        public int maxUserPropertyKeys = 100;
    }

    public static class PropertyConfig {
        public int maxPropertyKeys = 100;
    }

    /**
     * AtomicBooleans let threads read and flip these flags without a lock; foreground starts false
     * and push-open starts true.
     */
    public static class PushFlags {
        public final AtomicBoolean appForeground = new AtomicBoolean(false);
        public final AtomicBoolean pushOpenEnabled = new AtomicBoolean(true);
    }

    /**
     * Both start false and are changed atomically, so no lock on the controller is needed.
     */
    public static class LifecycleState {
        public final AtomicBoolean resumed = new AtomicBoolean(false);
        public final AtomicBoolean restarting = new AtomicBoolean(false);
    }

    /**
     * A plain ArrayList, not thread-safe by itself: EventBuffer.cache locks on this LogCache
     * object before adding, and every other reader or writer must lock the same object.
     */
    public static class LogCache {
        public final List<EventModel> entries = new ArrayList<>();
    }

    public static class InAppMessageCache {
        public final List<DfnInAppMessage> messages = new ArrayList<>();
    }

    /**
     * These six are created with the object, so unlike the fields below they are non-null even
     * before initialize.
     */
    public final Limits limits = new Limits();
    public final PropertyConfig propertyConfig = new PropertyConfig();
    public final PushFlags pushFlags = new PushFlags();
    public final LifecycleState lifecycleState = new LifecycleState();
    public final LogCache logCache = new LogCache();
    public final InAppMessageCache inAppMessageCache = new InAppMessageCache();

    public Context context;
    public SharedPrefsStore sharedPrefsStore;
    public LogReporter logReporter;
    public DataRegistry dataRegistry;
    public DeviceInfo deviceInfo;
    public SessionState sessionState;
    public EventBlockList eventBlockList;
    public UserPropertyManager userPropertyManager;
    /**
     * After initialize this is the same instance as userPropertyManager, not a second store.
     */
    public UserPropertyManager userPropertyStore;
    public DataProvider dataProvider;
    public RequestFactory requestFactory;
    public EventBuffer eventBuffer;
    public UserSession userSession;
    public ActionHistoryManager actionHistoryManager;
    public Object attributionManager;
    public PushManager pushManager;
    public PushRepository pushRepository;
    public InAppMessageManager inAppMessageManager;
    public AbxContext abxContext;
    public Storage storage;
    public Repository eventSink;

    public void initialize(Context context, PushManager pushManager, Storage storage) {
        // Keeps the application-wide context rather than the caller's, for example an Activity,
        // and falls back to the given context when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.pushManager = pushManager;
        this.storage = storage;
        sharedPrefsStore = new SharedPrefsStore(this.context);
        logReporter = new LogReporter();
        // DataRegistry takes the preference store and log reporter, so both must be built on the
        // lines above.
        dataRegistry = new DataRegistry(sharedPrefsStore, logReporter);
        deviceInfo = new DeviceInfo(this.context);
        sessionState = new SessionState();
        eventBlockList = new EventBlockList();
        // Reads sharedPrefsStore.preferences, so it must come after the store is created.
        userPropertyManager = new UserPropertyManager(sharedPrefsStore.preferences);
        userPropertyStore = userPropertyManager;
        // Gets this half-built controller: requestFactory, eventBuffer and every later field are
        // still null while the constructor runs.
        dataProvider = new DefaultDataProvider(this);
        requestFactory = new RequestFactory(dataRegistry);
        // The EventBuffer constructor reads sharedPrefsStore to restore the saved queue, so the
        // store must already be set.
        eventBuffer = new EventBuffer(this);
        userSession = new UserSession();
        actionHistoryManager = new ActionHistoryManager();
        // getPushSettings returns dataRegistry, so the registry has to exist before this line.
        pushRepository = new PushRepository(pushManager, getPushSettings());
        // A process-wide singleton, so every controller shares the same in-app message manager.
        inAppMessageManager = InAppMessageManager.Holder.INSTANCE;
        // Built last, once every other part it may reach for has been assigned.
        eventSink = new RepositoryImpl(this);
    }

    public DataRegistry getDataRegistry() {
        return dataRegistry;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public EventBlockList getEventBlockList() {
        return eventBlockList;
    }

    @Override
    public EventBlockList getEventBlocker() {
        return eventBlockList;
    }

    @Override
    public UserPropertyManager getUserPropertyManager() {
        return userPropertyManager;
    }

    @Override
    public EventBuffer getEventBuffer() {
        return eventBuffer;
    }

    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    public RequestFactory getApiService() {
        return requestFactory;
    }

    /** Push settings live in the registry. */
    public DataRegistry getPushSettings() {
        return dataRegistry;
    }
}
