// Stand-in for the conversion-tracking ad SDK's token lookup (not served; an ad service is not rebuilt).
package app.request;

import android.content.Context;

public final class TokenProvider {

    private String appId;

    public static TokenProvider forContext(Context context) { return new TokenProvider(); }

    public void setAppId(String appId) { this.appId = appId; }

    public String getToken(String appId) { return null; }
}
