/*
 * Launch screen that decides where the app starts. onCreate starts background loaders and a
 * throttled map-token fetch, then routes in order: a notification with a url, then a signed-in
 * user by needfn and complete_garreza, then the CONFIG preferences. A caught exception falls
 * through to CONFIG. Every route finishes this activity except first run, which hands off to a
 * ServerRequestTask.
 */
package vn.ca.hope.candidate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
import vn.ca.hope.candidate.objects.ListSlideObj;
import vn.ca.hope.candidate.objects.SalaryRanger;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.key.ListKeyObj;
import vn.ca.hope.candidate.onboarding.OnboardingActivity;

public class MainActivity extends AppCompatActivity {

    ListSlideObj slideObj;
    String pendingId;
    String pendingUrl;
    SalaryRanger salaryRanger;
    /**
     * Lets the anonymous Runnable in handleNotificationIntent pass the activity as a context.
     */
    private MainActivity self = this;
    private User user;
    public final static int DEFAULT_FLAGS = 0;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            ErrorLogger.init(this);
            user = User.getLocalUser(this);
            // Each loader gets its own thread with this activity. None is awaited, so routing
            // below goes ahead while they run.
            new Thread(new SlideLoadTask(this)).start();
            new Thread(new MenuLoadTask(this)).start();
            new Thread(new SalaryLoadTask(this)).start();
            new Thread(new SkillCategoryLoadTask(this)).start();
            new Thread(new SuggestSkillLoadTask(this)).start();
            new Thread(new PlaceLoadTask(this)).start();

            fetchMapToken();

            new Thread(new OnboardingConfigTask(this)).start();

            new ActivityHelper(this);
            // complete_garreza defaults to "1" when it was never stored, which sends a signed-in
            // user to HomeActivity.
            final SharedPreferences onboardingPrefs = getSharedPreferences("INFOR_GARREZA", MODE_PRIVATE);
            final String complete_garreza = onboardingPrefs.getString("complete_garreza", "1");


            Intent intent = new Intent();

            // A notification with a url has already started its targets and finished this
            // activity, so onCreate stops here. Without extras or a url, the method returns false
            // and normal routing continues.
            if (handleNotificationIntent()) {
                return;
            }

            // Signed in means a stored user with a candidate id and a login token other than "". A
            // null token would throw on equals and be caught below, which sends the flow to the
            // CONFIG routing.
            if (user != null && user.getCandidate_id() != null && !EventTracker.getLoginToken(this).equals("")) {
                final SharedPreferences prefs = getSharedPreferences("usrlg", MODE_PRIVATE);
                boolean needfn = prefs.getBoolean("needfn", false);

                // needfn outranks onboarding state and sends the user to LoginEmailV2Activity with
                // item 2.
                if (needfn) {
                    final Intent i = new Intent(this, LoginEmailV2Activity.class);
                    i.putExtra("item", 2);
                    startActivity(i);
                    finish();
                    return;
                }

            }

            if (user != null && user.getCandidate_id() != null && !EventTracker.getLoginToken(this).equals("")
                    && "0".equals(complete_garreza)) {
                intent.setClass(this, WelcomeActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            if (user != null && user.getCandidate_id() != null && !EventTracker.getLoginToken(this).equals("")
                    && complete_garreza.equals("0")) {
                intent.setClass(this, OnboardingActivity.class);
                startActivity(intent);
                finish();
                return;
            }

            // A value of "1" goes straight to HomeActivity. Values other than "0" and "1" fall
            // through to the CONFIG checks.
            if (user != null && user.getCandidate_id() != null && !EventTracker.getLoginToken(this).equals("")
                    && complete_garreza.equals("1")) {
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }


        // Reached when no route above returned, for example when no user is stored. isFirstTime
        // defaults to true, so a fresh install takes the server request path.
        final SharedPreferences pref = getSharedPreferences("CONFIG", MODE_PRIVATE);
        boolean isFirstTime = pref.getBoolean("isFirstTime", true);
        boolean _nonSignin = pref.getBoolean("nonSignin", false);

        if (!isFirstTime) {
            if (_nonSignin) {
                Intent intent = new Intent();
                intent.setClass(this, OnboardingActivity.class);
                startActivity(intent);
            } else {
                EventTracker.clearLogin(this);
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);

            }
            finish();
        } else {
            // On first run this activity is not finished here. The callback is given this activity
            // and the CONFIG preferences.
            StartupCallback2 callback = new StartupCallback2(this, pref);
            ServerRequestTask task = new ServerRequestTask(this, callback, 2000);
            task.execute();
        }

    }

    /**
     * Fetches the map token in the background, at most once a day while a local copy exists.
     */
    private void fetchMapToken() {
        // The thread is built first but only started if the throttle check below lets it. A
        // non-empty response is parsed with Gson and saved locally, and any failure is logged.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CandidateApiClient apiClient = new CandidateApiClient(getBaseContext());
                    String url = "api/candidate-ref/get-map-token";
                    String jsonStr = apiClient.postRequest(url, new ArrayList<>());
                    if (!TextUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        ListKeyObj listKeyObj = gson.fromJson(jsonStr, ListKeyObj.class);
                        listKeyObj.saveToLocal(getBaseContext());
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("GET_KEY", MODE_PRIVATE);
        long last_time_get = sharedPreferences.getLong("time_get_key", 0);
        // A stored time of 0 means no fetch yet. Example: a fetch 600 minutes ago with a local
        // copy present returns early; after 1500 minutes, or with no local copy, it fetches again.
        if (last_time_get != 0) {
            long curr_time = System.currentTimeMillis();
            long diff_time = curr_time - last_time_get;
            long number_minutes = TimeUnit.MILLISECONDS.toMinutes(diff_time);
            if ((number_minutes < 1440) && ListKeyObj.getLocalSlide(this) != null) return;
        }

        // The time is committed before the request runs, so a request that fails still counts for
        // the 1440-minute (24-hour) window; only a missing local copy brings the next fetch
        // sooner.
        SharedPreferences.Editor spEdit = sharedPreferences.edit();
        spEdit.putLong("time_get_key", System.currentTimeMillis());
        spEdit.commit();
        thread.start();
    }

    private boolean handleNotificationIntent() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            final Intent notiIntent = new Intent();
            notiIntent.setAction(Intent.ACTION_VIEW);
            final String url = bundle.getString("url");

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            final String id = bundle.getString("id");
            notiIntent.putExtra("notification_id", id);

            // Marking the notification read runs on its own thread and any exception is ignored,
            // so navigation does not wait on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CandidateApiClient apiClient = new CandidateApiClient(self);
                        apiClient.markNotificationRead(id, null);

                    } catch (Exception e) {

                    }

                }
            }).start();


            if (!TextUtils.isEmpty(url)) {
                // HomeActivity is started before the notification target, so it sits beneath that
                // target in the back stack.
                Intent targetIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(targetIntent);

                // A url starting with http, https included, opens in WebActivity. Anything else
                // becomes the data URI of a VIEW intent.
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
