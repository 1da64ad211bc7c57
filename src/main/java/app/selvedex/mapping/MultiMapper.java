/*
 * Dispatches both conversion and supply on kind across seven shared instances, so the result
 * depends on which instance a caller picks, as well as on which method it calls.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.functional.Transformer;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiMapper implements Converter, Transformer, io.selvedex.sdk.domain.function.Mapper {
    public final int kind;
    public static final MultiMapper newMapHolder = new MultiMapper(0);
    public static final MultiMapper newJsonObjectHolder = new MultiMapper(1);
    public static final MultiMapper jsonArrayString = new MultiMapper(2);
    public static final MultiMapper mapFromJson = new MultiMapper(3);
    public static final MultiMapper jsonParam = new MultiMapper(4);
    public static final MultiMapper jsonParamAlt = new MultiMapper(5);
    public static final MultiMapper mapFromJsonDefault = new MultiMapper(6);

    public MultiMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(Object obj) {
        // Kind 1 serializes a JSONArray, and kinds 4 and 5 read getJson from a
        // DfnGrowthEventParam. Kinds 0, 2, 3, 6 and any other value convert a JSONObject to a map.
        switch (this.kind) {
            case 0:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
            case 1:
                return ((JSONArray) obj).toString();
            case 4:
                return ((DfnGrowthEventParam) obj).getJson();
            case 5:
                return ((DfnGrowthEventParam) obj).getJson();
            default:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
        }
    }

    @Override
    public final Object a() {
        // Only kind 2 supplies a JSONObject. Every other kind, including kind 1 held in
        // newJsonObjectHolder, gets a new HashMap.
        switch (this.kind) {
            case 2:
                return new JSONObject();
            default:
                return new HashMap();
        }
    }
}
