/*
 * Holds the logged-in user's id, login id, login time and extra properties.
 */
package io.selvedex.sdk.session;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user of this session.
 */
public class UserSession {
    public String userId;
    public String loginId;
    public long loginTime;
    /**
     * Final: the properties map is changed in place, never replaced.
     */
    public final Map<String, Object> properties = new HashMap<>();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
