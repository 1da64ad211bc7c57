package io.selvedex.sdk.domain.model;

import java.util.Map;

/**
 * The user's properties, typed values by key (user_id among them once the user logs in).
 */
public class UserPropertyModel {
    public final String userId;
    public final Map<String, Object> properties;

    public UserPropertyModel(String userId, Map<String, Object> properties) {
        this.userId = userId;
        this.properties = properties;
    }
}
