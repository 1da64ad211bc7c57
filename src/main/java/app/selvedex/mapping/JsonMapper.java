/*
 * Acts as both a mapper and a supplier, with four shared instances that differ only in kind.
 * a(Object) ignores kind and always returns getJson from a DfnGrowthEventParam, so any other input
 * type throws ClassCastException. a() returns a new JSONArray for kind 1 and a new HashMap for
 * every other kind.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.function.Mapper;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.functional.Transformer;

import java.util.HashMap;

import org.json.JSONArray;

public final class JsonMapper implements Mapper, Transformer {
    public final int kind;
    public static final JsonMapper jsonParam = new JsonMapper(0);
    public static final JsonMapper newJsonArrayHolder = new JsonMapper(1);
    public static final JsonMapper newMapHolder = new JsonMapper(2);
    public static final JsonMapper newMapHolderAlt = new JsonMapper(3);

    public JsonMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object a(Object obj) {
        return ((DfnGrowthEventParam) obj).getJson();
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 1:
                return new JSONArray();
            case 2:
                return new HashMap();
            default:
                return new HashMap();
        }
    }
}
