package io.selvedex.sdk.domain.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A set of user property changes, applied together.
 */
public class UserPropertyModifier {
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public UserPropertyModifier put(String key, Object value) {
        properties.put(key, value);
        return this;
    }
}
