package interceptors;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import tracking.EventTracker;

/**
 * Adds the session's hope-token header to each Retrofit request, as the form client does.
 */
public final class RequestInterceptor implements Interceptor {
    private final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("hope-token", EventTracker.getHopeToken(context))
                .build();
        return chain.proceed(request);
    }
}
