package io.selvedex.sdk.identity;

import io.selvedex.sdk.controller.SdkEventLogger;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * What AdIdUpdater records into: the registry, and the logger its adid_changed event goes to.
 */
public class SdkController extends BaseEventRecorder {
    public final SdkEventLogger eventLogger;

    public SdkController(DataRegistry dispatcher, SdkEventLogger eventLogger) {
        super(dispatcher);
        this.eventLogger = eventLogger;
    }

    /** A real advertising id: present and not all zeros (the id of a user who opted out). */
    public boolean isGAIDExist(AdIdProvider.AdIdInfo adIds) {
        return adIds != null && !CommonUtils.isNullOrEmpty(adIds.adId)
                && !"00000000-0000-0000-0000-000000000000".equals(adIds.adId);
    }
}
