/*
 * Hilt-backed launch screen that routes the user on start. onCreate starts AdBrixCore and error
 * logging, has the activity-scoped MainViewModel cache data and may fetch the map token. It then
 * routes: a notification with a url first, then a signed-in user by needfn and complete_garreza,
 * and otherwise the CONFIG preferences. On first run the CONFIG route hands off to a
 * ServerRequestTask with StartupCallback. An exception in the first part is logged and falls
 * through to the CONFIG routing.
 */
package vn.ca.hope.candidate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import core.AdBrixCore;
import helper.ActivityHelper;
import tracking.EventTracker;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.login.activities.WelcomeActivity;
import vn.ca.hope.candidate.loginemailv2.LoginEmailV2Activity;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.key.ListKeyObj;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;
import vn.ca.hope.candidate.viewmodel.MainViewModel;

public final class MainActivityV2 extends Hilt_MainActivityV2 {
    /**
     * Set in the constructor so the notification lambda can pass the activity as a context.
     */
    private final MainActivityV2 self;
    private String pendingId;
    private String pendingUrl;
    private User user;
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public MainActivityV2() {
        this.self = this;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        Class cls;
        super.onCreate(savedInstanceState);
        try {
            AdBrixCore.initialize();
            AdBrixCore.start();
            ErrorLogger.init(this);
            this.user = User.getLocalUser(this);
            // ViewModelProvider scopes the model to this activity, so a configuration change
            // reuses the same instance. cacheData receives the base context rather than the
            // activity.
            MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
            Context baseContext = getBaseContext();
            viewModel.cacheData(baseContext);
            fetchMapToken();
            new ActivityHelper(this);
            SharedPreferences onboardingPrefs = getSharedPreferences("INFOR_GARREZA", Context.MODE_PRIVATE);
            final String complete_garreza = onboardingPrefs.getString("complete_garreza", "1");
            Intent intent = new Intent();
            // A true result means the notification path already started its targets, and onCreate
            // ends through the else branch. False means there were no extras or no url.
            if (!handleNotificationIntent()) {
                // Each negated condition reads as: user stored, candidate id present and login
                // token not equal to "". Objects.equals accepts a null token, which counts as
                // signed in here.
                if (!(user == null || user.getCandidate_id() == null || Objects.equals(EventTracker.getLoginToken(this), ""))) {
                    if (getSharedPreferences("usrlg", Context.MODE_PRIVATE).getBoolean("needfn", false)) {
                        Intent i = new Intent(this, LoginEmailV2Activity.class);
                        i.putExtra("item", 2);
                        startActivity(i);
                        finish();
                        return;
                    }
                }

                // The extra clause requires complete_garreza to be "0". Example: a stored user
                // with an id, token "abc" and value "0" goes to WelcomeActivity.
                if (!(user == null || user.getCandidate_id() == null || Objects.equals(EventTracker.getLoginToken(this), "")
                        || !"0".equals(complete_garreza))) {
                    intent.setClass(this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
                if (!(user == null || user.getCandidate_id() == null || Objects.equals(EventTracker.getLoginToken(this), "")
                        || !Objects.equals(complete_garreza, "0"))) {
                    intent.setClass(this, OnboardingActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }

                // A value of "1" opens HomeActivity. Values other than "0" and "1" reach the
                // CONFIG checks.
                if (!(user == null || user.getCandidate_id() == null || Objects.equals(EventTracker.getLoginToken(this), "")
                        || !Objects.equals(complete_garreza, "1"))) {
                    intent.setClass(this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        // Also reached when the user is not signed in or an exception was caught.
        SharedPreferences pref = getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        boolean isFirstTime = pref.getBoolean("isFirstTime", true);
        boolean _nonSignin = pref.getBoolean("nonSignin", false);
        // After the first run, each branch picks a target class, and one shared set of calls
        // launches it. Only the sign-in path clears the stored login first.
        if (!isFirstTime) {
            Intent intent2;
            if (_nonSignin) {
                intent2 = new Intent();
                cls = OnboardingActivity.class;
            } else {
                EventTracker.clearLogin(this);
                intent2 = new Intent();
                cls = LoginActivity.class;
            }
            intent2.setClass(this, cls);
            startActivity(intent2);
            finish();
        }
        else {
            // First run leaves this activity open. StartupCallback receives the activity and the
            // CONFIG preferences.
            new ServerRequestTask(this, new StartupCallback(this, pref), 2000).execute();
        }
    }

    /**
     * These static accessors read and write the pending id and url of a given instance, for code
     * that holds the activity but not its private fields.
     */
    public static final String getPendingId(MainActivityV2 activity) {
        return activity.pendingId;
    }

    public static final String getPendingUrl(MainActivityV2 activity) {
        return activity.pendingUrl;
    }

    public static final void setPendingId(MainActivityV2 activity, String pendingId) {
        activity.pendingId = pendingId;
    }

    public static final void setPendingUrl(MainActivityV2 activity, String pendingUrl) {
        activity.pendingUrl = pendingUrl;
    }

    /**
     * Fetches the map token in the background, at most once a day while a local copy exists.
     */
    private final void fetchMapToken() {
        // Created up front and started only if the throttle below allows it. A non-empty response
        // is parsed with Gson into ListKeyObj and saved locally.
        final Thread thread = new Thread(() -> {
            try {
                String jsonStr = new CandidateApiClient(getBaseContext()).postRequest("api/candidate-ref/get-map-token", new ArrayList<>());
                if (!TextUtils.isEmpty(jsonStr)) {
                    ListKeyObj listKeyObj = new Gson().fromJson(jsonStr, ListKeyObj.class);
                    listKeyObj.saveToLocal(getBaseContext());
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences("GET_KEY", Context.MODE_PRIVATE);
        long last_time_get = sharedPreferences.getLong("time_get_key", 0);
        // 0 means never fetched. A fetch is skipped when fewer than 1440 minutes (one day) have
        // passed and a local copy exists. A stored time ahead of the clock gives a negative age
        // and also skips.
        if (last_time_get != 0) {
            long curr_time = System.currentTimeMillis();
            long diff_time = curr_time - last_time_get;
            long number_minutes = TimeUnit.MILLISECONDS.toMinutes(diff_time);
            if ((number_minutes < 1440) && ListKeyObj.getLocalSlide(this) != null) {
                return;
            }
        }
        // The timestamp is committed synchronously before the thread starts, so a request that
        // fails still counts until the day has passed, unless the local copy is missing.
        SharedPreferences.Editor spEdit = sharedPreferences.edit();
        spEdit.putLong("time_get_key", System.currentTimeMillis());
        spEdit.commit();
        thread.start();
    }

    private final boolean handleNotificationIntent() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            Intent notiIntent = new Intent();
            notiIntent.setAction("android.intent.action.VIEW");
            String url = extras.getString("url");
            // Extras that carry an empty or missing url leave routing to onCreate.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            String id = extras.getString("id");
            notiIntent.putExtra("notification_id", id);
            new Thread(() -> {
                try {
                    new CandidateApiClient(self).markNotificationRead(id, null);
                } catch (Exception e) {
                }
            }).start();
            if (!TextUtils.isEmpty(url)) {
                // HomeActivity is launched first so it lies below the notification target.
                Intent targetIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(targetIntent);
                // Example: a url beginning with https goes to WebActivity with the url extra. A
                // custom-scheme url is opened as the data of a VIEW intent.
                if (url.startsWith("http")) {
                    notiIntent.setClass(getApplicationContext(), WebActivity.class);
                    notiIntent.putExtra("url", url);
                } else {
                    notiIntent.setData(Uri.parse(url));
                }
            } else {
                notiIntent.setClass(getApplicationContext(), HomeActivity.class);
            }
            notiIntent.putExtra("back_to_home", true);
            startActivity(notiIntent);
            finish();
            return true;
        }
        return false;
    }
}
