/*
 * Builds the parameter object for campaign message events by copying every top-level member of the
 * ext_config JSON and then adding the campaign id.
 */
package io.selvedex.sdk.domain.model;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The parameters every event about a campaign's message carries: its id and the campaign's
 * ext_config members.
 */
public class DfnGrowthEventParam {
    public final String campaignId;
    public final String extConfig;

    public DfnGrowthEventParam(String campaignId, String extConfig) {
        this.campaignId = campaignId;
        this.extConfig = extConfig;
    }

    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            // A null, empty or unparsable ext_config adds nothing. The error is swallowed, so the
            // campaign id is still set.
            if (extConfig != null && !extConfig.isEmpty()) {
                JSONObject ext = new JSONObject(extConfig);
                Iterator<String> keys = ext.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, ext.get(key));
                }
            }
        } catch (Exception ignore) {
        }
        try {
            // Put after the copy, so an "abx:gf:campaign_id" key in ext_config is overwritten. A
            // null campaignId removes the key instead.
            json.put("abx:gf:campaign_id", campaignId);
        } catch (Exception ignore) {
        }
        return json;
    }
}
