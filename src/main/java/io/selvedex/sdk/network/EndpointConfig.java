package io.selvedex.sdk.network;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's server addresses, set by PushManager.initEndpoints. The %s parts are filled when a
 * request is made (app key, ids).
 */
public class EndpointConfig {
    public static List<String> availableLocations = Arrays.asList("ap1", "ap2");

    public static String eventServer;
    public static String inAppMessageApi;
    public static String gdprServer;
    public static String webApiServer;
    public static String configApi;

    public static String gdprRequestApi;
    public static String eventBulkApi;
    public static String deferredDeeplinkApi;
    public static String drworksApi;
    public static String actionHistoryListApi;
    public static String actionHistoryDeviceApi;
    public static String actionHistoryUserApi;
    public static String builderWebApiPath = "";
    public static String builderWebApi;
    public static String attributionApi;
}
