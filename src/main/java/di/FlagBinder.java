package di;

/**
 * The app's network module: the singleton component builds the OkHttp client, Retrofit, the
 * ApiService and the ApiDataSource on its behalf.
 */
public final class FlagBinder {
}
