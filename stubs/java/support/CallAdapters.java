package support;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Stand-in for the unidentified Retrofit call-adapter library that the app's network module adds
 * (support.CallAdapters.create()). ApiService's methods are suspend functions, which Retrofit
 * serves itself, so this factory declines every return type and Retrofit's own adapters answer.
 */
public final class CallAdapters extends CallAdapter.Factory {

    public static CallAdapters create() {
        return new CallAdapters();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
