/*
 * Lets callers add event handlers and forward bundles before an event source exists, then moves
 * them onto live relays once it does. The constructor asks the lazy provider for a ready callback,
 * which runs registerListeners. That method subscribes an AnalyticsEventListener to the source and
 * swaps in relays for the default handler source and bundle handler. addListener and the swap both
 * lock the bridge, so a handler added during the swap is either replayed or registered on the
 * relay.
 */
package app.analytics;

import android.os.Bundle;

import connector.EventSource;

import defaults.DefaultBundleHandler;

import events.DefaultEventHandlerSource;
import events.EventHandler;
import events.EventHandlerSource;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import lazy.LazyValue;
import lazy.ValueProvider;

import reporting.BundleEventRelay;
import reporting.BundleHandler;
import reporting.EventHandlerRelay;
import reporting.EventSourceLogger;

/**
 * Handles registering listeners with the Analytics API.
 */
public final class AnalyticsBridge {
    
    /**
     * Handlers added while the default source was still in place; registerListeners replays them
     * into the relay.
     */
    private final ArrayList pendingListeners;
    
    private volatile EventHandlerSource listener;
    /**
     * Volatile because forwardBundle reads it without the bridge lock while registerListeners may
     * replace it on another thread.
     */
    private volatile BundleHandler analytics;
    
    /**
     * Registers with the event source once the provider makes it available.
     *
     * @param provider Supplies the event source
     */
    public AnalyticsBridge(LazyValue<EventSource> provider) {
        listener = new DefaultEventHandlerSource();
        analytics = new DefaultBundleHandler();
        pendingListeners = new ArrayList();
        provider.whenReady(new ActionContentFactory(this, 0));
    }
    
    public static void forwardBundle(AnalyticsBridge bridge, Bundle bundle) {
        bridge.analytics.handle(bundle);
    }
    
    public static void registerListeners(AnalyticsBridge bridge, ValueProvider provider) {
        final EventSource messageCenter = (EventSource) provider.get();
        final EventSourceLogger eventHandler = new EventSourceLogger(messageCenter);
        final AnalyticsEventListener listener = new AnalyticsEventListener();
        
        EventSource.Registration clxRegistration = messageCenter.registerListener("clx", listener);
        // If neither the "clx" nor the "crash" name yields a registration, the bridge keeps its
        // default handlers.
        if (clxRegistration == null) clxRegistration = messageCenter.registerListener("crash", listener);
        if (clxRegistration != null) {
            final EventHandlerRelay defaultListener = new EventHandlerRelay();
            final TimeUnit unit = TimeUnit.MILLISECONDS;
            final BundleEventRelay crashReporter = new BundleEventRelay(eventHandler);
            
            synchronized (bridge) {
                // Hand over the handlers that were queued before the source was available
                for (final EventHandler handler : (ArrayList<EventHandler>) bridge.pendingListeners) {
                    defaultListener.register(handler);
                }
                
                listener.setDefaultListener(defaultListener);
                listener.setCrashListener(crashReporter);
                
                bridge.listener = defaultListener;
                bridge.analytics = crashReporter;
            }
        }
    }
    
    public static void addListener(AnalyticsBridge bridge, EventHandler listener) {
        synchronized (bridge) {
            // Before the swap a handler is both queued and registered with the default source.
            // After the swap it is only registered with the relay, since the queue is no longer
            // replayed.
            if (bridge.listener instanceof DefaultEventHandlerSource) {
                bridge.pendingListeners.add(listener);
            }
            bridge.listener.register(listener);
        }
    }
}
