/*
 * Has no state, so its two shared instances behave identically. a(Object) returns getJson from a
 * DfnGrowthEventParam, and a() returns a new empty JSONObject on each call.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.function.Mapper;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.functional.Transformer;

import org.json.JSONObject;

public final class JsonObjectSupplier implements Transformer, Mapper {
    public static final JsonObjectSupplier newJsonObjectHolder = new JsonObjectSupplier();
    public static final JsonObjectSupplier jsonParam = new JsonObjectSupplier();

    @Override
    public final Object a(Object obj) {
        return ((DfnGrowthEventParam) obj).getJson();
    }

    @Override
    public final Object a() {
        return new JSONObject();
    }
}
