/*
 * Four shared instances each supply an empty container from a() and convert a JSONObject to a map
 * in a(Object). a() gives a JSONArray for kind 1 and a HashMap for every other kind, new on each
 * call.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.functional.Transformer;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MapSupplier implements Transformer, Converter {
    public final int kind;
    public static final MapSupplier newMapHolder = new MapSupplier(0);
    public static final MapSupplier newJsonArrayHolder = new MapSupplier(1);
    public static final MapSupplier newMapHolderAlt = new MapSupplier(2);
    public static final MapSupplier mapFromJson = new MapSupplier(3);

    public MapSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return new HashMap();
            case 1:
                return new JSONArray();
            default:
                return new HashMap();
        }
    }

    @Override
    public final Object a(Object obj) {
        // Ignores kind; any input other than a JSONObject throws ClassCastException.
        return CommonUtils.getMapFromJSONObject((JSONObject) obj);
    }
}
