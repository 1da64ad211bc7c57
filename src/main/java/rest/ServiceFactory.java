/*
 * Builds a Retrofit instance through a builder that forwards to Retrofit.Builder. The builder sets
 * the base URL, client, converters and call adapters, and create then makes the ApiService from
 * that instance. useDefaultBaseUrl, or another base URL, must be set before build, because
 * Retrofit.Builder.build throws without one.
 */
package rest;

import com.vn.nm.networking.services.ApiService;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import vn.ca.hope.candidate.base.CandidateApiClient;

/**
 * The app's Retrofit client for ApiService, on the server address the form client uses.
 */
public final class ServiceFactory {
    private final Retrofit retrofit;

    private ServiceFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public ApiService create() {
        // Each call returns a new ApiService proxy, and every proxy shares this Retrofit
        // instance's client and converters.
        return retrofit.create(ApiService.class);
    }

    public static final class Builder {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public Builder useDefaultBaseUrl() {
            // The server address is read when this is called, so the URL in effect at that moment
            // is the one used.
            builder.baseUrl(CandidateApiClient.getServerUrl());
            return this;
        }

        public Builder client(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public ServiceFactory build() {
            return new ServiceFactory(builder.build());
        }
    }
}
