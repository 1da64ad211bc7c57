/*
 * Combines a no-argument supplier with a one-argument converter, both dispatching on kind, and
 * offers six shared instances for kinds 0 to 5. One instance can return different kinds of result
 * from its two methods. For example, kind 1 converts a JSONObject to a map in a(Object) but
 * supplies a JSONArray from a().
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.functional.Transformer;
import io.selvedex.sdk.ui.inappmessage.InAppMessageRepository;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonValueMapper implements Transformer, Converter, io.selvedex.sdk.domain.function.Mapper {
    public final int kind;
    public static final JsonValueMapper newMapHolder = new JsonValueMapper(0);
    public static final JsonValueMapper mapFromJson = new JsonValueMapper(1);
    public static final JsonValueMapper inAppFromString = new JsonValueMapper(2);
    public static final JsonValueMapper jsonParam = new JsonValueMapper(3);
    public static final JsonValueMapper mapFromJsonAlt = new JsonValueMapper(4);
    public static final JsonValueMapper newJsonArrayHolder = new JsonValueMapper(5);

    public JsonValueMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(Object obj) {
        // Kinds 1 and 4 convert to a map, and kind 2 passes a String to
        // InAppMessageRepository.isLandscape. Kinds 0, 3 and 5 read getJson from a
        // DfnGrowthEventParam.
        switch (this.kind) {
            case 1:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
            case 2:
                return InAppMessageRepository.isLandscape((String) obj);
            case 4:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
            default:
                return ((DfnGrowthEventParam) obj).getJson();
        }
    }

    @Override
    public final Object a() {
        // Only kind 0 yields a HashMap; every other kind, 1 through 5, gets a new JSONArray.
        switch (this.kind) {
            case 0:
                return new HashMap();
            default:
                return new JSONArray();
        }
    }
}
