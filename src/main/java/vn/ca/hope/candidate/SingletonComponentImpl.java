/*
 * Application-wide component that owns the network stack. Four cached providers form a chain:
 * apiDataSource needs apiService, apiService is created by the retrofit ServiceFactory, and the
 * ServiceFactory is built on okHttpClient. Each is a DoubleCheck around a SwitchingProvider whose
 * id picks the recipe. So each object is made once, on first get, with its dependencies pulled in
 * first, whichever is requested first.
 */
package vn.ca.hope.candidate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vn.nm.networking.responsitories.ApiDataSource;
import com.vn.nm.networking.services.ApiService;

import java.io.File;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import di.FlagBinder;
import interceptors.RequestInterceptor;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import rest.ServiceFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import support.CallAdapters;

final class SingletonComponentImpl extends HiltFragmentBase {
    /**
     * Field initializers run before the constructor body, so self is already set when the
     * providers below receive it.
     */
    private final SingletonComponentImpl self = this;
    Provider<ApiDataSource> apiDataSource;
    private Provider<ApiService> apiService;
    final ApplicationContextModule appModule;
    private final FlagBinder activityRetainedModule;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<ServiceFactory> retrofit;

    SingletonComponentImpl(ApplicationContextModule appModule, FlagBinder activityRetainedModule) {
        this.appModule = appModule;
        this.activityRetainedModule = activityRetainedModule;
        // The providers only store the component and an id and build nothing yet, so the
        // assignment order does not matter as long as all four are set before the first get.
        this.okHttpClient = DoubleCheck.provider(new SwitchingProvider<>(self, 3));
        this.retrofit = DoubleCheck.provider(new SwitchingProvider<>(self, 2));
        this.apiService = DoubleCheck.provider(new SwitchingProvider<>(self, 1));
        this.apiDataSource = DoubleCheck.provider(new SwitchingProvider<>(self, 0));
    }

    @Override
    public final Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public final void inject() {
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call gives a new builder, and every retained component it makes shares this
        // singleton component.
        return new ServiceComponentBuilder(self);
    }

    /**
     * Builds the singleton bindings; the id selects which one.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
        private final SingletonComponentImpl singletonComponent;
        private final int id;

        SwitchingProvider(SingletonComponentImpl singletonComponent, int id) {
            this.singletonComponent = singletonComponent;
            this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final T get() {
            // Ids 0 to 3 are the only ones assigned in the constructor. Any other id throws
            // AssertionError.
            int id = this.id;
            switch(id) {
                case 0: {
                    FlagBinder module = singletonComponent.activityRetainedModule;
                    // Requesting the service pulls in the ServiceFactory and then the HTTP client
                    // through their cached providers.
                    ApiService service = singletonComponent.apiService.get();
                    Objects.requireNonNull(module);
                    return (T) new ApiDataSource(service);
                }
                case 1: {
                    FlagBinder module = singletonComponent.activityRetainedModule;
                    ServiceFactory retrofit = singletonComponent.retrofit.get();
                    Objects.requireNonNull(module);
                    // The ServiceFactory's create produces the ApiService that ApiDataSource
                    // wraps.
                    return (T) retrofit.create();
                }
                case 2: {
                    FlagBinder module = singletonComponent.activityRetainedModule;
                    OkHttpClient client = singletonComponent.okHttpClient.get();
                    Objects.requireNonNull(singletonComponent.activityRetainedModule);
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Lenient Gson accepts JSON that strict parsing rejects, such as unquoted
                    // names.
                    gsonBuilder.setLenient();
                    Gson gson = gsonBuilder.create();
                    Objects.requireNonNull(module);
                    ServiceFactory.Builder builder = new ServiceFactory.Builder();
                    builder.useDefaultBaseUrl();
                    builder.client(client);
                    builder.addConverterFactory(GsonConverterFactory.create(gson));
                    builder.addCallAdapterFactory(CallAdapters.create());
                    return (T) builder.build();
                }
                case 3: {
                    FlagBinder module = singletonComponent.activityRetainedModule;
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule);
                    Objects.requireNonNull(module);
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                    // RequestInterceptor is an application interceptor and sees each call once.
                    // The logging interceptor works at network level, so it sees each network
                    // request, including redirects and retries, but not cache hits.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor(context))
                            .addNetworkInterceptor(interceptor);
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Example: a connection not made within 3 seconds fails the call, and reads
                    // and writes have the same 3-second limit.
                    OkHttpClient.Builder timedBuilder = builder.connectTimeout(3L, unit).writeTimeout(3L, unit)
                            .readTimeout(3L, unit);
                    File cacheDir = context.getCacheDir();
                    // The response cache lives in the app's cache directory and is capped at
                    // 5,242,880 bytes (5 MiB).
                    OkHttpClient client = timedBuilder.cache(new Cache(cacheDir, 5242880)).build();
                    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) client;
                }
                default:
                    throw new AssertionError(id);
            }
        }
    }
}
