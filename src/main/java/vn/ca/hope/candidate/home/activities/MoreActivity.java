/*
 * Shows a titled list of menu entries passed in through the launching intent and turns taps on
 * them into navigation or a sign-out prompt. onCreate reads the "title" and "object_menu" extras,
 * and builds a RecyclerView backed by MenuAdapter only when the list extra is present. The adapter
 * binds each entry's icon and title and treats the last two positions specially. A tap on
 * "menu_app_logout" records analytics events and then asks for confirmation; a tap on any other id
 * goes to MenuNavigator. logout() clears the session and, only if that succeeds, stops location
 * tracking and opens the login screen while finishing the task's activities.
 */
package vn.ca.hope.candidate.home.activities;

import tracking.EventTracker;
import app.profile.fragments.AppEventUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import navigation.MenuNavigator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.AnalyticsTracker;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.login.LoginActivity;
import vn.ca.hope.candidate.objects.MenuItem;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.services.LocationService;

public class MoreActivity extends BaseActivity {

    private TextView titleView;
    private ImageView backButton;
    /**
     * Holds the list taken from the intent; it stays null when the extra is absent, and then no
     * adapter is attached.
     */
    private List<MenuItem> menuItems;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        backButton = (ImageView) findViewById(R.id.buttonBack);
        titleView = (TextView) findViewById(R.id.titleText);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MoreActivity.this.finish();
            }
        });
        // A missing "title" extra yields null, which the TextView shows as empty text.
        String title = this.getIntent().getStringExtra("title");
        titleView.setText(title);

        // The raw List cast accepts any serializable list; when the extra is missing, nothing is
        // bound to the recycler view.
        menuItems = (List) this.getIntent().getSerializableExtra("object_menu");
        if (menuItems != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.infoRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(MoreActivity.this));
            recyclerView.setAdapter(new MenuAdapter(menuItems, MoreActivity.this));
        }
    }

    final class MenuAdapter extends RecyclerView.Adapter {

        private List<MenuItem> items;
        BaseActivity activity;

        final class MenuViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView iconView;
            private LinearLayout container;

            MenuViewHolder(View view) {
                super(view);
                iconView = (ImageView) view.findViewById(R.id.icon);
                titleView = (TextView) view.findViewById(R.id.titleText);
                container = (LinearLayout) view.findViewById(R.id.container);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = AppEventUtils.inflateView(parent, R.layout.item_list_menu, parent, false);
            return new MenuViewHolder(itemView);
        }

        MenuAdapter(List items, BaseActivity activity) {
            this.items = items;
            this.activity = activity;
        }

        @Override
        public final int getItemCount() {
            // A null list reports zero rows rather than throwing.
            return items == null ? 0 : items.size();
        }

        /**
         * Returns true only when EventTracker.clearSession reports success; then it stops location
         * tracking, starts LoginActivity and finishes the task's activities. A false result or any
         * exception, which is logged, leaves the user on this screen and returns false.
         */
        public final boolean logout() {
            try {
                boolean result = EventTracker.clearSession(MoreActivity.this.getApplicationContext());
                if (result) {
                    LocationService.stopTracking(MoreActivity.this.getApplicationContext());
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(MoreActivity.this.getApplicationContext(), LoginActivity.class);
                    MoreActivity.this.startActivity(loginIntent);
                    // finishAffinity finishes this activity and the ones below it with the same
                    // affinity, so pressing Back from the login screen cannot return to them.
                    ActivityCompat.finishAffinity(MoreActivity.this);
                    return true;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            return false;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            try {
                MenuViewHolder holder = (MenuViewHolder) viewHolder;
                final MenuItem item = this.items.get(holder.getAbsoluteAdapterPosition());

                // The second-to-last entry shows a fixed local icon instead of a remote one
                if (holder.getAbsoluteAdapterPosition() == items.size() - 2) {
                    // This row builds its own options with the logout drawable as the fail image,
                    // instead of the activity's shared imageOptions used for every other row.
                    activity.imageLoader.displayImage("sss", holder.iconView, new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_baseline_logout_24).build());
                    holder.titleView.setText(item.getTitle());
                } else {
                    activity.imageLoader.displayImage(item.getIcon(), holder.iconView, activity.imageOptions);
                    holder.titleView.setText(item.getTitle());
                }

                // The stored user may be null; in that case the last row is always shown. Example
                // with five entries: position 3 gets the logout icon above, and position 4 is
                // hidden only when signed_in equals "0".
                User user = User.getLocalUser(MoreActivity.this);

                // The last entry is hidden for users who are not signed in
                if (position == this.items.size() - 1 && user != null && "0".equals(user.getSigned_in())) {
                    holder.container.setVisibility(View.GONE);
                } else {
                    // Visibility is set on both branches because holders are recycled, and a
                    // container hidden for the last row could otherwise be reused hidden at
                    // another position.
                    holder.container.setVisibility(View.VISIBLE);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        String menuId = item.getMenu_id();
                        // The other menu ids open their screen through MenuNavigator.
                        switch (menuId) {
                            case "menu_app_logout":
                                // The logout events are recorded before the user confirms, so they
                                // are also sent when the dialog is cancelled.
                                AnalyticsTracker analyticsTracker = new AnalyticsTracker(MenuAdapter.this.moreActivity());
                                analyticsTracker.trackEvent("LOGOUT", "LOGOUT", "APP CANDIDATE");
                                analyticsTracker.logEvent("logout", new ArrayList<>());
                                AlertDialog.Builder builder = new AlertDialog.Builder(MenuAdapter.this.moreActivity());
                                builder.setTitle(R.string.app_name);
                                builder.setMessage(R.string.are_you_sure_exit);
                                // The positive button is labelled with the app name and is given
                                // this adapter; cancel gets its own listener.
                                builder.setPositiveButton(R.string.app_name, new LogoutListener(MenuAdapter.this));
                                builder.setNegativeButton(R.string.cancel, new ApplyDismissListener());
                                builder.show();
                                return;
                            default:
                                MenuNavigator.navigate(MenuAdapter.this.moreActivity(), menuId);
                                return;
                        }
                    }
                });
            } catch (Exception e) {
            }
        }

        /**
         * Gives the inner click listener the enclosing activity to use as Context for analytics,
         * the dialog and navigation.
         */
        final MoreActivity moreActivity() {
            return MoreActivity.this;
        }
    }
}
