/*
 * Loads the user's notifications from the server page by page and keeps the list, an empty
 * placeholder and a notification-settings banner in step. A single request callback, pageListener,
 * serves the first load, endless scrolling and reload. It sets loading while a request runs,
 * appends parsed Notification objects to the shared list and stores the next page number from the
 * response. On completion it switches between the list and the placeholder and refreshes the
 * adapter. A local broadcast with the action "sent_notification" calls reload, which empties the
 * list and fetches again from page 0, and onResume shows the banner only while notifications are
 * disabled and the banner has not been dismissed.
 */
package vn.ca.hope.candidate.home.activities;

import app.jobs.list.NotificationAdapter;
import app.views.EndlessScrollListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.Notification;

public class NotificationActivity extends BaseActivity {

    /**
     * Set by the banner's close handler; once true, onResume keeps the banner hidden for the life
     * of this instance, even while notifications stay disabled.
     */
    public boolean alertDismissed;
    private View emptyView;
    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 0 and is replaced by the server's
     * "nextPage" after each successful page. Scrolling only fetches while it is above 0, so a 0
     * from the server ends paging.
     */
    private int nextPage;
    /**
     * True from onStart until onComplete or onFailure; every place that starts a request checks it
     * first, so requests never overlap.
     */
    private boolean loading;
    public View notifySettingAlert;
    /**
     * The same list instance is handed to the adapter and is only ever appended to or cleared,
     * never reassigned, so notifyDataSetChanged is enough for the adapter to see the changes.
     */
    private ArrayList notifications;
    ServerRequestTask.RequestCallback pageListener;
    private BroadcastReceiver refreshReceiver;

    public NotificationActivity() {
        this.notifications = new ArrayList();
        this.nextPage = 0;
        this.loading = false;
        this.alertDismissed = false;
        this.pageListener = new ServerRequestTask.RequestCallback() {
            @Override
            public final boolean handleResponse(JSONObject response) {
                try {
                    // Any status other than 1, or a parse error, returns false and leaves nextPage
                    // as it was; items parsed before an exception stay appended.
                    if (response.getInt("status") == 1) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into a JSON string and mapped onto
                            // Notification by Gson.
                            notifications.add(new Gson().fromJson(jsonArray.get(i).toString(), Notification.class));
                        }
                        // Example: a response with two items and nextPage 3 appends two entries
                        // and makes the next scroll request page 3.
                        nextPage = response.getInt("nextPage");
                        return true;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                return false;
            }

            @Override
            public final void onStart() {
                NotificationActivity.this.loading = true;
            }

            @Override
            public final String buildRequestBody(CandidateApiClient apiClient) {
                // The page number is read when the body is built, so the request uses whatever
                // nextPage holds at that moment.
                return apiClient.getNotifications(nextPage);
            }

            @Override
            public final void onFailure() {
                NotificationActivity.this.loading = false;
            }

            @Override
            public final void onComplete() {
                // The choice is made from the list contents, so a first page with zero items shows
                // the placeholder instead of an empty list.
                if (NotificationActivity.this.notifications == null || notifications.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                loading = false;
            }
        };
        this.refreshReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                NotificationActivity.this.reload();
            }
        };
    }

    /**
     * Starts a request only when none is running, so repeated onLoadMore calls during a fetch do
     * not stack requests.
     */
    static void loadNextPage(NotificationActivity activity) {
        if (!activity.loading) {
            new ServerRequestTask(activity, activity.pageListener).execute();
        }
    }

    @Override  // android.app.Activity
    protected final void onCreate(Bundle outState) {
        super.onCreate(outState);
        try {
            setContentView(R.layout.activity_notification);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.notification);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));

            recyclerView = findViewById(R.id.recyclerView);
            emptyView = findViewById(R.id.imgEmptyLayout);
            notifySettingAlert = findViewById(R.id.notifySettingAlert);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new NotificationAdapter(this, notifications);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                @Override
                public final void onLoadMore() {
                    // Before the first response nextPage is still 0, so scrolling fetches nothing
                    // until a page with a positive nextPage has arrived.
                    if (NotificationActivity.this.nextPage > 0) {
                        NotificationActivity.loadNextPage(NotificationActivity.this);
                    }
                }
            });
            // On a fresh start the list is empty here, so the placeholder shows until the first
            // page completes.
            if (notifications == null || notifications.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // Registered before the first fetch and unregistered in onDestroy.
            LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("sent_notification"));
            if (!loading) {
                new ServerRequestTask(this, pageListener).execute();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Does nothing while a request is in flight, so a broadcast that arrives mid-load is dropped
     * rather than queued.
     */
    public final void reload() {
        if (!loading) {
            if (notifications == null || notifications.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // Resetting to page 0 and clearing in place restarts paging; the adapter is notified
            // before the fetch, so it never holds positions beyond the emptied list.
            nextPage = 0;
            notifications.clear();
            adapter.notifyDataSetChanged();
            new ServerRequestTask(this, pageListener).execute();
        }
    }

    /**
     * The dismissal lives only in this field, so a new instance of the activity starts with the
     * banner allowed again.
     */
    public void onClickCloseNotifySettingAlert(View view) {
        alertDismissed = true;
        notifySettingAlert.setVisibility(View.GONE);
        notifySettingAlert.setVisibility(View.GONE);
    }

    public void onClickSettingNotify(View view) {
        try {
            // Any failure to open the system notification settings is swallowed and nothing
            // happens.
            ViewUtils.openNotificationSettings(this);
        } catch (Exception e) {
            return;
        }
    }

    @Override  // androidx.appcompat.app.AppCompatActivity
    protected final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so broadcasts no longer call reload on a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    @Override  // android.app.Activity
    protected final void onResume() {
        super.onResume();

        try {
            // Checked on each resume, so returning from the settings screen with notifications
            // enabled hides the banner.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled() || alertDismissed) {
                notifySettingAlert.setVisibility(View.GONE);
            } else {
                notifySettingAlert.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            return;
        }
    }
}
