package app.selvedex.mapping;

import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.o.a_2;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONArray;

/**
 * kind picks the conversion. Kinds 1 and 3 both read getJson.
 */
public final class JsonStringMapper implements a_2, io.selvedex.sdk.domain.function.a_2 {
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
        // Only kind 2 expects a JSONArray and returns its string form. A wrong input type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return CommonUtils.getMapFromJSONObject((io.selvedex.sdk.data.a_2) obj);
            case 1:
                return ((DfnGrowthEventParam) obj).getJson();
            case 2:
                return ((JSONArray) obj).toString();
            default:
                return ((DfnGrowthEventParam) obj).getJson();
        }
    }
}
