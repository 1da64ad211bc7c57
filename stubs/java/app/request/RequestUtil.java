// Stand-in for the conversion-tracking ad SDK's request helper (not served; an ad service is not rebuilt).
// No conversion service exists here: verify() refuses every ping, so InitialReporter sends nothing.
package app.request;

import android.content.Context;

public final class RequestUtil {

    public static final class RequestParams {
        String adUnit;
        int type;
        String nonce;
        String price;
        String signature;
        String token;

        public void setAdUnit(String adUnit) { this.adUnit = adUnit; }
        public void setType(int type) { this.type = type; }
        public void setNonce(String nonce) { this.nonce = nonce; }
        public void setPrice(String price) { this.price = price; }
        public void setSignature(String signature) { this.signature = signature; }
        public void setToken(String token) { this.token = token; }
    }

    public interface Sender {
        void dispatch(String request, RequestParams params, boolean persist, boolean retryable, boolean skipVerify);
    }

    public static String hashOf(RequestParams params) { return String.valueOf(params.adUnit) + ":" + params.type; }

    public static String signatureOf(RequestParams params) { return params.signature; }

    public static boolean verify(Context context, String hash, String signature, boolean once) { return false; }

    public static String tokenFor(Context context, String appId) { return null; }

    public static String buildRequest(Context context, RequestParams params) { return null; }

    public static Sender senderFor(Context context) {
        return (request, params, persist, retryable, skipVerify) -> { };
    }
}
