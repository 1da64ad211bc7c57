/*
 * Converts by kind: kind 1 turns a JSONObject into a map through CommonUtils, and kinds 0, 2 and
 * any other value read getJson from a DfnGrowthEventParam. Each call's input must match the cast
 * for its kind, or it throws ClassCastException.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.function.Mapper;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.utils.CommonUtils;
import org.json.JSONObject;

public final class ParamMapper implements Mapper, io.selvedex.sdk.functional.Converter {
    public final int kind;
    public static final ParamMapper jsonParam = new ParamMapper(0);
    public static final ParamMapper mapFromJson = new ParamMapper(1);
    public static final ParamMapper jsonParamDefault = new ParamMapper(2);

    public ParamMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.kind) {
            case 0:
                return ((DfnGrowthEventParam) obj).getJson();
            case 1:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
            default:
                return ((DfnGrowthEventParam) obj).getJson();
        }
    }
}
