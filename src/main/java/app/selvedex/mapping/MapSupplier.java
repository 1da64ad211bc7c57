package app.selvedex.mapping;

import io.selvedex.sdk.o.a_2;
import io.selvedex.sdk.o.b_2;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * a() depends on kind, while a(Object) always converts to a map whatever the kind.
 */
public final class MapSupplier implements b_2, a_2 {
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
        // Only kind 1 yields a new JSONArray. Kinds 0, 2 and 3 yield a new HashMap.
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
        return CommonUtils.getMapFromJSONObject((io.selvedex.sdk.data.a_2) obj);
    }
}
