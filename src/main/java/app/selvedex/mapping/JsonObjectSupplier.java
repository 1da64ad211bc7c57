package app.selvedex.mapping;

import io.selvedex.sdk.domain.function.a_2;
import io.selvedex.sdk.domain.model.DfnGrowthEventParam;
import io.selvedex.sdk.o.b_2;

import org.json.JSONObject;

/**
 * Has no kind field, so both constants behave the same. a() returns a new JSONObject per call.
 */
public final class JsonObjectSupplier implements b_2, a_2 {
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
