package vn.ca.hope.candidate.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import app.candidate.fragments.BrowseJobFragment;
import app.candidate.fragments.MenuFragment;
import app.candidate.fragments.SuggestJobFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.chat.ChatRoomListFragment;
import app.profile.ProfileFragment;
import app.profile.fragments.AvatarDialogFragment;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.detail.JobDetailActivity;
import vn.ca.hope.candidate.home.activities.HomeTipActivity;
import vn.ca.hope.candidate.home.activities.NotificationActivity;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.home.menu.HomeMenuActivity;
import vn.ca.hope.candidate.nearby.NearbyActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.ListJobStat;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.search.MainSearchActivityV2;

/**
 * The app's main screen: the tab bar (feed, suggested jobs, search, inbox, profile, more), the side
 * menu and the notifications in its header, the reference-data syncs and pings run on start, the
 * push token upload, the avatar upload from the gallery or the camera, and the links it is opened
 * with.
 */
public class HomeActivity extends HomeActivityBase implements AvatarDialogFragment.AvatarDialogCallback {
    private static final int TAB_FEED = 0;
    private static final int TAB_JOBS = 1;
    private static final int TAB_SEARCH = 2;
    private static final int TAB_INBOX = 3;
    private static final int TAB_PROFILE = 4;
    private static final int TAB_MORE = 5;

    private static final int REQUEST_PICK_AVATAR = 2000;
    private static final int REQUEST_CAMERA_AVATAR = 2001;
    private static final int REQUEST_MENU = 1000;

    /**
     * The job counters shown by the side menu; LoadJobStatTask fills them on start.
     */
    public static ListJobStat jobStat;

    public String pushToken;

    /**
     * True when the candidate has already turned down the notification permission; the inbox tab
     * then hides its banner about notifications being off.
     */
    public boolean previouslyIgnored = false;

    /**
     * Sends pushToken to the server, once FcmTokenListener has it.
     */
    public ServerRequestTask.RequestCallback tokenCallback = new ServerRequestTask.RequestCallback() {
        @Override
        public boolean handleResponse(JSONObject response) {
            try {
                return response.getInt("status") == 1;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public String buildRequestBody(CandidateApiClient apiClient) {
            ArrayList<Pair<String, String>> params = new ArrayList<>();
            params.add(new Pair<>("push_token", pushToken));
            return apiClient.updateCandidateProfile(params);
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onComplete() {
        }
    };

    private int currentTab = -1;
    private final TextView[] tabViews = new TextView[6];
    private final CallbackManager callbackManager = new CallbackManagerImpl();
    private final ActivityResultLauncher<String> notificationPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), HomeResultCallback.INSTANCE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        int[] tabIds = {R.id.tab_feed, R.id.tab_jobs, R.id.tab_search, R.id.tab_inbox, R.id.tab_profile, R.id.tab_more};
        for (int i = 0; i < tabIds.length; i++) {
            final int tab = i;
            tabViews[i] = findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        showAvatar();
        showHeaderEntries();

        // Reference data, the candidate and the job counters are refreshed in the background
        new Thread(new LoadCategoriesTask(this)).start();
        new Thread(new LoadDegreesTask(this)).start();
        new Thread(new LoadJobTypesTask(this)).start();
        new Thread(new LoadPlacesTask(this)).start();
        new Thread(new LoadPositionsTask(this)).start();
        new Thread(new LoadSearchOptionTask(this)).start();
        new Thread(new LanguageSyncTask(this)).start();
        new Thread(new HobbySyncTask(this)).start();
        new Thread(new SectorSyncTask(this)).start();
        new Thread(new UserSyncTask(this)).start();
        new Thread(new LoadJobStatTask(this)).start();
        new Thread(new ViewHomeTracker(this)).start();
        new Thread(new PrefetchTask(this)).start();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenListener(this));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        askNotificationPermission();

        // The tips are shown until they have been gone through once
        if (!getSharedPreferences("HINT", MODE_PRIVATE).getBoolean("HOME_TIP_SHOWED", false)) {
            startActivity(new Intent(this, HomeTipActivity.class));
        }

        Intent intent = getIntent();
        // a recreated screen keeps the tab fragment the system restored
        int restoredTab = savedInstanceState != null ? savedInstanceState.getInt("home_current_tab", -1) : -1;
        if (restoredTab != -1) {
            currentTab = restoredTab;
            tabViews[restoredTab].setSelected(true);
        } else {
            showTab(intent.getBooleanExtra("go_to_inbox", false) ? TAB_INBOX : TAB_FEED);
        }
        // the job the candidate asked for before signing in
        String jobId = intent.getStringExtra("job_id");
        if (!TextUtils.isEmpty(jobId)) {
            JobDetailActivity.startForResult(this, jobId);
        }
        handleIntentData(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("go_to_inbox", false)) {
            showTab(TAB_INBOX);
        }
        handleIntentData(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("home_current_tab", currentTab);
    }

    /**
     * Asks once for the permission to post notifications; when the candidate has already turned it
     * down, only notes it.
     */
    private void askNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU || NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
            previouslyIgnored = true;
        } else {
            notificationPermission.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    /**
     * Shows one tab, keeping the fragments of the tabs already opened.
     */
    public void showTab(int tab) {
        // search is a screen of its own
        if (tab == TAB_SEARCH) {
            startActivity(new Intent(this, MainSearchActivityV2.class));
            return;
        }
        if (tab == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment current = fm.findFragmentByTag("tab" + currentTab);
        if (current != null) {
            transaction.hide(current);
        }
        Fragment next = fm.findFragmentByTag("tab" + tab);
        if (next == null) {
            transaction.add(R.id.home_container, createTab(tab), "tab" + tab);
        } else {
            transaction.show(next);
        }
        transaction.commitNow();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
        }
        currentTab = tab;
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_FEED:
                return new BrowseJobFragment();
            case TAB_JOBS:
                return new SuggestJobFragment();
            case TAB_INBOX:
                return new ChatRoomListFragment();
            case TAB_PROFILE:
                return new ProfileFragment();
            default:
                // TAB_MORE (the search tab opens its own screen)
                return new MenuFragment();
        }
    }

    /**
     * Opens the link an intent carries: a web address in the app's web page, an app link
     * (hope://...) through the screen of this app that handles it.
     */
    public void handleIntentData(Intent intent) {
        // Opened from a notification: it is marked read
        String notificationId = intent.getStringExtra("notification_id");
        if (!TextUtils.isEmpty(notificationId)) {
            new Thread(new RegisterTokenTask(this, notificationId)).start();
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        final String url = data.toString();
        if (url.startsWith("http")) {
            WebActivity.open(this, url);
            return;
        }
        // a part of the profile to fill (the apply refusal's "Update profile"): the profile tab's
        // hint switch opens its editor, once the tab's view is made
        if (url.startsWith("hope://candidate-edit/")) {
            showTab(TAB_PROFILE);
            final ProfileFragment profileTab = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("tab" + TAB_PROFILE);
            findViewById(R.id.home_container).post(new Runnable() {
                @Override
                public void run() {
                    profileTab.openProfileLink(url);
                }
            });
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, data).setPackage(getPackageName()));
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Links the candidate's Facebook account: sends the Facebook user id and access token.
     */
    public static void uploadImage(HomeActivity activity, String accessToken, String fbUserId) {
        new ServerRequestTask(activity, new FbLoginRequest(activity, fbUserId, accessToken)).execute();
    }

    /**
     * Takes a new avatar with the camera; onActivityResult uploads it.
     */
    public void openCamera() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA_AVATAR);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the Facebook link's login result
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // the profile tab starts its screens through this activity (ProfileFragment.startActivityForResult)
        Fragment profileTab = getSupportFragmentManager().findFragmentByTag("tab" + TAB_PROFILE);
        if (profileTab != null) {
            profileTab.onActivityResult(requestCode, resultCode, data);
            // the suggested skills saved by ListSkillActivity (started by the tab's add-skill row)
            if (requestCode == 2105 && resultCode == RESULT_OK) {
                ((ProfileFragment) profileTab).refreshProfileList();
            }
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_MENU) {
            // the side menu's mode: 0 refreshes the suggested jobs, 7 opens the nearby map
            int mode = data.getIntExtra("mode", -1);
            if (mode == 0) {
                showTab(TAB_JOBS);
                ((SuggestJobFragment) getSupportFragmentManager().findFragmentByTag("tab" + TAB_JOBS)).refresh();
            } else if (mode == 7) {
                startActivity(new Intent(this, NearbyActivity.class));
            }
        } else if (requestCode == REQUEST_PICK_AVATAR && data.getData() != null) {
            new ServerRequestTask(this, new AvatarUploadCallback(this, data.getData())).execute();
        } else if (requestCode == REQUEST_CAMERA_AVATAR && data.getExtras() != null) {
            try {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                File file = new File(getCacheDir(), "avatar.jpg");
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                new ServerRequestTask(this, new AvatarUploadCallback(this, Uri.fromFile(file))).execute();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    private void showAvatar() {
        User user = User.getLocalUser(this);
        CircleImageView avatarView = findViewById(R.id.avatar);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            imageLoader.displayImage(user.getAvatar(), avatarView, displayOptions);
        }
        // the avatar opens the big avatar with its gallery and camera actions
        final AvatarDialogFragment avatarDialog = new AvatarDialogFragment(this);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.showAvatar(getSupportFragmentManager());
            }
        });
    }

    /**
     * The header's side menu (opened for its mode) and the notification bell: the count of new
     * notifications; a tap marks them all viewed and opens their list.
     */
    private void showHeaderEntries() {
        findViewById(R.id.home_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeActivity.this, v, "OPEN_MENU_TRANSITION");
                startActivityForResult(new Intent(HomeActivity.this, HomeMenuActivity.class), REQUEST_MENU, options.toBundle());
            }
        });
        final TextView countView = findViewById(R.id.home_notification_count);
        findViewById(R.id.home_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countView.setVisibility(View.GONE);
                new Thread(new HomeDataLoader(HomeActivity.this)).start();
                startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int count = new JSONObject(new CandidateApiClient(HomeActivity.this).getNotifications(0)).getInt("count_new");
                    countView.post(new Runnable() {
                        @Override
                        public void run() {
                            countView.setText(String.valueOf(count));
                            countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        }
                    });
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }).start();
    }

}
