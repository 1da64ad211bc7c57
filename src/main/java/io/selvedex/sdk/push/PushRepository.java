/*
 * Ties push storage, the settings registry and per-campaign notification colours to a PushManager.
 */
package io.selvedex.sdk.push;

import io.selvedex.sdk.controller.PushManager;
import io.selvedex.sdk.data.DataRegistry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pushes shown (store) and the notification colour chosen per media and campaign.
 */
public class PushRepository {
    public final PushManager pushManager;
    public final DataRegistry settings;
    public final PushStore store;
    public final Map<String, Integer> notificationColors = new ConcurrentHashMap<>();

    public PushRepository(PushManager pushManager, DataRegistry settings) {
        this.pushManager = pushManager;
        this.settings = settings;
        // The store is a PushDatabase over the manager's context, named "default_instance".
        this.store = new PushDatabase(pushManager.context, "default_instance");
    }

    public void setNotificationColor(String mediaName, String campaignName, int argb) {
        // Keyed as media:campaign, e.g. ("news", "spring") gives "news:spring"; setting the same
        // pair again replaces the colour.
        notificationColors.put(mediaName + ":" + campaignName, argb);
    }
}
