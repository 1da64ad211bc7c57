/*
 * A single converter whose kind picks the conversion; the four shared instances cover kinds 0 to
 * 3.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonStringMapper implements Converter, io.selvedex.sdk.domain.function.Mapper {
    public final int kind;
    public static final JsonStringMapper mapFromJson = new JsonStringMapper(0);
    public static final JsonStringMapper jsonParam = new JsonStringMapper(1);
    public static final JsonStringMapper jsonArrayString = new JsonStringMapper(2);
    public static final JsonStringMapper jsonParamDefault = new JsonStringMapper(3);

    public JsonStringMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(Object obj) {
        // Kind 0 turns a JSONObject into a map, and kind 2 serializes a JSONArray to its string.
        // Kinds 1, 3 and any other value read getJson from a DfnGrowthEventParam. An input that
        // does not match the cast for its kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
            case 1:
                return ((DfnGrowthEventParam) obj).getJson();
            case 2:
                return ((JSONArray) obj).toString();
            default:
                return ((DfnGrowthEventParam) obj).getJson();
        }
    }
}
