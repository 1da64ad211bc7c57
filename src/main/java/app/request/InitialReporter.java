package app.request;

import android.content.Context;

public class InitialReporter extends AsyncSender {

    /**
     * Sends one request, and only when verify accepts the hash and signature of the built params.
     * Exceptions from the token lookup or the send are swallowed.
     */
    public static void start2(Context context) {
        InitialReporter dispatcher = new InitialReporter(context);
        RequestUtil.RequestParams params = new RequestUtil.RequestParams();
        params.setAdUnit("YOUR_APP_ID");
        params.setType(3);
        params.setNonce("YOUR_APP_KEY");
        params.setPrice("0.00");
        TokenProvider gate = TokenProvider.forContext(context);
        gate.setAppId("YOUR_APP_ID");
        params.setSignature(gate.getToken("YOUR_APP_ID"));
        String hash = RequestUtil.hashOf(params);
        String sig = RequestUtil.signatureOf(params);
        if (!RequestUtil.verify(context, hash, sig, true)) {
            return;
        }
        try {
            params.setToken(RequestUtil.tokenFor(context, "YOUR_APP_ID"));
            dispatcher.send(context, params, true, true, true);
        } catch (Exception ignored) {}
    }

    public InitialReporter(Context context) {}
}
