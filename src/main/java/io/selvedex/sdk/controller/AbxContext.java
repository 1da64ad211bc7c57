/*
 * Declares the SDK's commands with default bodies, so a state class overrides only what it can
 * carry out. Every default except checkState reports through unavailable; those taking a
 * Completion also hand it an Error through fail, those returning a Result return an Error, and
 * getAttributionData answers its callback with null. Callers thus see a refusal in a value rather
 * than an exception.
 */
package io.selvedex.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import callback.AdbrixCallbacks;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.data.DataRegistry;
import io.selvedex.sdk.dataunit.DataUnit;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.ActionHistoryIdType;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.UserPropertyModifier;
import io.selvedex.sdk.event.Event;

import java.util.List;

/**
 * The state the SDK is in; SdkController runs each command on the current one. By default a
 * command is not available: unavailable() is told and a completion gets an Error. The
 * initialized state does the work; the initial state asks for the command to be retried after
 * initialize; the disabled state keeps these defaults.
 */
public interface AbxContext {
    /**
     * The one place each default reports through; DisabledAbxContext overrides it to add its
     * reason to the line.
     */
    default void unavailable(String command) {
        AbxLog.d(command + " is not available: SDK is disabled", true);
    }

    /**
     * Logs first, then gives a non-null completion an Error naming the command, e.g. "login is not
     * available"; a null completion only gets the log line.
     */
    default void fail(String command, Completion completion) {
        unavailable(command);
        if (completion != null) completion.handle(Error.of(command + " is not available"));
    }

    /**
     * Does nothing by default; InitializedAbxContext overrides it to switch to the disabled state
     * once the STOPPED flag is set.
     */
    default void checkState() {
    }

    /**
     * Returns an Error instead of throwing, so the caller reads the refusal from the Result.
     */
    default Result<String> initialize(Context context, String appKey, String secretKey) {
        unavailable("initialize");
        return Error.of("initialize is not available");
    }

    /**
     * Commands without a Completion or Result give the caller no sign of refusal; the log line is
     * their only trace.
     */
    default void requestInstallReferrer() {
        unavailable("requestInstallReferrer");
    }

    default void onResume(Activity activity) {
        unavailable("onResume");
    }

    default void onPause() {
        unavailable("onPause");
    }

    default void deeplink(Activity activity) {
        unavailable("deeplink");
    }

    default void deeplinkWithIntent(Intent intent) {
        unavailable("deeplinkWithIntent");
    }

    default void putDataRegistry(DataUnit dataUnit) {
        unavailable("putDataRegistry");
    }

    default void logEvent(Event event) {
        unavailable("logEvent");
    }

    default void saveUserPropertyWithoutEvent(UserPropertyModifier modifier) {
        unavailable("saveUserPropertyWithoutEvent");
    }

    default void saveUserProperty(UserPropertyModifier modifier) {
        unavailable("saveUserProperty");
    }

    /**
     * Like initialize, refuses with an Error result rather than an exception.
     */
    default Result<Empty> deleteUserDataAndStopSdk(String userId) {
        unavailable("deleteUserDataAndStopSdk");
        return Error.of("deleteUserDataAndStopSdk is not available");
    }

    default Result<Empty> restartSdk(String userId) {
        unavailable("restartSdk");
        return Error.of("restartSdk is not available");
    }

    /**
     * Getters with a Completion go through fail, so the caller's completion is still answered,
     * with an Error.
     */
    default void getUserId(Completion completion) {
        fail("getUserId", completion);
    }

    default void login(String userId, Completion completion) {
        fail("login", completion);
    }

    default void logout(Completion completion) {
        fail("logout", completion);
    }

    default void clearUserProperty() {
        unavailable("clearUserProperty");
    }

    default void logSameEventWithPaging(String eventName, String group, List pages) {
        unavailable("logSameEventWithPaging");
    }

    default void clearSyncedActionHistoryInLocalDb(Completion completion) {
        fail("clearSyncedActionHistoryInLocalDb", completion);
    }

    default void deleteAllActionHistory(String token, ActionHistoryIdType idType, Completion completion) {
        fail("deleteAllActionHistory", completion);
    }

    /**
     * The callback is still called, with null, so a caller waiting for attribution data is
     * answered even here; a null callback is skipped.
     */
    default void getAttributionData(String key, AdbrixCallbacks.AttributionCallback callback, DataRegistry registry) {
        unavailable("getAttributionData");
        if (callback != null) callback.onReceived(null);
    }

    default void deleteActionHistory(String token, String historyId, long timestamp, Completion completion) {
        fail("deleteActionHistory", completion);
    }

    default void fetchActionHistoryFromServer(String token, ActionHistoryIdType idType, List types, Completion completion) {
        fail("fetchActionHistoryFromServer", completion);
    }

    default void clearAllActionHistoryInLocalDb() {
        unavailable("clearAllActionHistoryInLocalDb");
    }

    default void insertPushData(String pushData) {
        unavailable("insertPushData");
    }

    default void getActionHistory(int skip, int limit, List types, Completion completion) {
        fail("getActionHistory", completion);
    }

    default void getAllActionHistory(List types, Completion completion) {
        fail("getAllActionHistory", completion);
    }

    default void deleteAllInAppMessageDbContents() {
        unavailable("deleteAllInAppMessageDbContents");
    }

    default void openInAppMessage(String campaignId, Completion completion) {
        fail("openInAppMessage", completion);
    }

    default void getAllInAppMessage(Completion completion) {
        fail("getAllInAppMessage", completion);
    }

    default void flushAllEvents(Completion completion) {
        fail("flushAllEvents", completion);
    }

    default void fetchInAppMessage(Completion completion) {
        fail("fetchInAppMessage", completion);
    }
}
