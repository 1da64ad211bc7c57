/*
 * Reconciles the advertising ids reported by an AdIdProvider with the values kept in the
 * controller's data registry. updateAdIds logs an adid_changed event when the GAID differs from
 * the stored one, fills the ADID entry once, then overwrites the stored GAID and opt-out flag and
 * rebuilds the IGAW id. Every value is written through store.dispatcher as a DataUnit tagged with
 * the SdkController class name.
 */
package io.selvedex.sdk.identity;

import android.text.TextUtils;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.controller.SdkContext;
import io.selvedex.sdk.controller.SdkEventLogger;
import io.selvedex.sdk.controller.Storage;
import io.selvedex.sdk.crypto.Hasher;
import io.selvedex.sdk.dataunit.DataKey;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.event.Event;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;

public class AdIdUpdater {
    /**
     * Supplies the data registry, the event logger and the GAID check; config is read only for the
     * provider name in the closing log line.
     */
    public final SdkController store;
    public final Storage config;

    public AdIdUpdater(SdkController store, Storage config) {
        this.store = store;
        this.config = config;
    }

    public void updateAdIds(AdIdProvider.AdIdInfo adIds) {
        String prevGAID = store.dispatcher.getString(DataKey.STRING_GAID, null);
        String receivedGAID = adIds.adId;
        // A missing stored GAID compares as empty, so the first non-empty id received is reported
        // as a change.
        if (CommonUtils.isNullOrEmpty(prevGAID)) {
            prevGAID = "";
        }

        if (CommonUtils.isNullOrEmpty(receivedGAID)) {
            AbxLog.d("adid is null or Empty", true);
        } else if (!prevGAID.equals(receivedGAID) &&
                !"00000000-0000-0000-0000-000000000000".equals(receivedGAID)) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("abx:prev_gaid", prevGAID);
            Event event = new Event("abx", "adid_changed",
                    CommonUtils.parseValueWithDataType(attributes, CommonUtils.FixType.PREFIX), 0L, 0L);
            store.eventLogger.logEvent(event);
        }

        // ADID is written only while it is empty, so it keeps its first value: the GAID if one
        // exists, else the stored UUID with a uuid: prefix, or null when there is neither.
        if (TextUtils.isEmpty(store.dispatcher.getString(DataKey.STRING_ADID, null))) {
            String adId;
            if (store.isGAIDExist(adIds)) {
                adId = adIds.adId;
            } else {
                String uuid = store.dispatcher.getString(DataKey.STRING_UUID, null);
                adId = uuid != null ? "uuid:" + uuid : null;
            }
            DataUnit adIdDataUnit = new DataUnit(DataKey.STRING_ADID, adId, 5, SdkController.class.getName(), true);
            store.dispatcher.put(adIdDataUnit);
        }

        String validGaid = "";
        if( receivedGAID != null ){
            if( !receivedGAID.equals("00000000-0000-0000-0000-000000000000") ){
                validGaid = receivedGAID;
            }
        }

        // Unlike ADID, the GAID entry is overwritten on every call, and a null received id is
        // stored as empty.
        DataUnit gaidDataUnit = new DataUnit(DataKey.STRING_GAID, validGaid, 5, SdkController.class.getName(), true);
        store.dispatcher.put(gaidDataUnit);

        store.recordBoolean(DataKey.BOOLEAN_AD_ID_OPT_OUT, Boolean.valueOf(adIds.optOut), 5, true);

        // A stored DFN id is used as is; ad ids and UUIDs are hashed first.
        String igawSuffix;
        // Precedence is GAID, then DFN id, then UUID; both hashed inputs get the same !gaWrk
        // suffix before hashing.
        if (store.isGAIDExist(adIds)) {
            igawSuffix = Hasher.hash(adIds.adId + "!gaWrk");
        } else {
            igawSuffix = store.dispatcher.getString(DataKey.STRING_DFN_ID, null);
            if (TextUtils.isEmpty(igawSuffix)) {
                String udid = store.dispatcher.getString(DataKey.STRING_UUID, null);
                igawSuffix = Hasher.hash(udid + "!gaWrk");
            }
        }
        String igawId = "iga:" + igawSuffix;

        DataUnit dataUnit = new DataUnit(DataKey.STRING_IGAW_ID, igawId, 5, SdkController.class.getName(), true);
        store.dispatcher.put(dataUnit);

        // config must be an SdkContext here; any other Storage makes this cast throw
        // ClassCastException.
        AbxLog.d("\ud504\ub85c\ubc14\uc774\ub354 \ucd08\uae30\ud654\uc5d0 \uc131\uacf5\ud588\uc2b5\ub2c8\ub2e4.-"
                + ((SdkContext) config).provider.getClass().getName(), true);
    }
}
