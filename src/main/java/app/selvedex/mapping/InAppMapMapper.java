/*
 * Five shared instances that differ only in kind, each acting both as a no-argument supplier and
 * as a one-argument converter. The supplier side ignores kind, while the converter side switches
 * on it.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.functional.Converter;
import io.selvedex.sdk.functional.Transformer;
import io.selvedex.sdk.ui.inappmessage.InAppMessageRepository;
import io.selvedex.sdk.utils.CommonUtils;

import java.util.HashMap;
import org.json.JSONObject;

public final class InAppMapMapper implements Transformer, Converter {
    public final int kind;
    public static final InAppMapMapper newMapHolder = new InAppMapMapper(0);
    public static final InAppMapMapper inAppMessageFromString = new InAppMapMapper(1);
    public static final InAppMapMapper mapFromJson = new InAppMapMapper(2);
    public static final InAppMapMapper mapFromJsonAlt = new InAppMapMapper(3);
    public static final InAppMapMapper newMapHolderAlt = new InAppMapMapper(4);

    public InAppMapMapper(int i) {
        this.kind = i;
    }

    /**
     * Both branches build a new HashMap, so kind has no effect here and callers never share a map.
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return new HashMap();
            default:
                return new HashMap();
        }
    }

    @Override
    public final Object a(Object obj) {
        // Only kind 1 expects a String, which it passes to InAppMessageRepository.isPortrait.
        // Every other kind, including 0 and 4, casts the input to JSONObject for the map
        // conversion.
        switch (this.kind) {
            case 1:
                return InAppMessageRepository.isPortrait((String) obj);
            // Case 2 and the default run the same JSONObject-to-map conversion.
            case 2:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
            default:
                return CommonUtils.getMapFromJSONObject((JSONObject) obj);
        }
    }
}
