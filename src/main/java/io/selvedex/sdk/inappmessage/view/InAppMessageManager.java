/*
 * Keeps one process-wide manager. Once initialize has given it a repository and a fullscreen
 * factory, it looks up the message an event triggers and shows it over the activity last passed to
 * setCurrentActivity. isBusy admits one show at a time and, in this class, only reset clears it;
 * isShown follows setInteractive. Activities and pending messages are held weakly, so the manager
 * keeps neither alive.
 */
package io.selvedex.sdk.inappmessage.view;

import android.app.Activity;
import android.content.res.Configuration;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.core.DefaultController;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.InAppMessageCloseType;
import io.selvedex.sdk.domain.model.LifecycleEvent;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.inappmessage.InAppMessageFactory;
import io.selvedex.sdk.ui.inappmessage.FullscreenInAppMessageFactory;
import io.selvedex.sdk.ui.inappmessage.InAppMessageRepository;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Shows in-app messages over the resumed activity, one at a time. A message to show while no
 * activity is resumed waits in pendingMessage for the next resume.
 */
public class InAppMessageManager {
    /**
     * The nested holder is initialized on the first getInstance, so the instance is created lazily
     * and once, and the JVM's class-init locking makes that thread-safe.
     */
    public static class Holder {
        public static final InAppMessageManager INSTANCE = new InAppMessageManager();
    }

    public final AtomicBoolean isBusy = new AtomicBoolean(false);
    public final AtomicBoolean isShown = new AtomicBoolean(false);
    public final AtomicBoolean isAnimating = new AtomicBoolean(false);
    public volatile boolean interactive;
    public InAppMessageFactory factory;
    public InAppMessageRepository repository;
    public WeakReference<DfnInAppMessage> pendingMessage;
    /**
     * A weak reference, so a destroyed activity can be collected; getCurrentActivity then gives
     * null.
     */
    private WeakReference<Activity> currentActivity;

    public static InAppMessageManager getInstance() {
        return Holder.INSTANCE;
    }

    public void initialize(DefaultController controller) {
        repository = new InAppMessageRepository(controller.getContext(), controller.getDataRegistry());
        factory = new FullscreenInAppMessageFactory(repository, controller.storage);
    }

    public boolean isReady() {
        return factory != null && repository != null;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public InAppMessageRepository getInAppMessageRepository(Activity activity) {
        return repository;
    }

    public boolean isPortrait(Activity activity) {
        // Anything but landscape, including an undefined orientation, counts as portrait.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        isShown.set(interactive);
    }

    /** The message an event key ("group:name") triggers, for the current orientation. */
    public DfnInAppMessage findInAppMessage(String eventKey) {
        Activity activity = getCurrentActivity();
        if (!isReady() || activity == null) return null;
        try {
            // An empty JSON object is passed with the key; any exception, including one from the
            // repository, is logged and gives null.
            return repository.getInAppMessageByEventName(eventKey, new JSONObject(), isPortrait(activity));
        } catch (Exception e) {
            AbxLog.w(e, true);
            return null;
        }
    }

    public void showMessage(DfnInAppMessage message, Completion completion, boolean isCarried) {
        Activity activity = getCurrentActivity();
        if (activity == null || factory == null) {
            // Held weakly, so the message may be gone by the next resume if nothing else keeps it.
            pendingMessage = new WeakReference<>(message);
            if (completion != null) completion.handle(Error.of("no activity to show the message over"));
            return;
        }
        // Only the caller that flips isBusy from false to true shows; every later call fails until
        // reset.
        if (!isBusy.compareAndSet(false, true)) {
            if (completion != null) completion.handle(Error.of("another in-app message is being shown"));
            return;
        }
        factory.show(activity, message, isCarried);
        // Success is reported once factory.show returns, not when the message closes.
        if (completion != null) completion.handle(Success.empty());
    }

    public void close(InAppMessageCloseType closeType) {
        Activity activity = getCurrentActivity();
        if (factory != null && activity != null) {
            // factory.close is posted to the UI thread while setInteractive(false) runs at once,
            // so off that thread the flags clear before the view closes.
            activity.runOnUiThread(() -> factory.close(activity, closeType));
        }
        setInteractive(false);
    }

    public void onLifecycleEvent(LifecycleEvent event) {
        // Pausing while a message is shown closes it with close type ERROR.
        if (event == LifecycleEvent.ON_PAUSE && isShown.get()) {
            close(InAppMessageCloseType.ERROR);
        }
    }

    public void reset() {
        pendingMessage = null;
        isBusy.set(false);
        isAnimating.set(false);
        setInteractive(false);
    }
}
