/*
 * Creates a JobPagerAdapter over the activity's jobs list together with a MapInfoAdapter, stores
 * it as pagerAdapter and attaches it to the view pager. Because the field is replaced, any later
 * notifyDataSetChanged on pagerAdapter reaches this new adapter.
 */
package vn.ca.hope.candidate.nearby;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapters.JobPagerAdapter;
import vn.ca.hope.candidate.nearby.MapInfoAdapter;

final class SetFragmentAdapterRunnable implements Runnable {
    final NearbyActivity activity;

    SetFragmentAdapterRunnable(NearbyActivity nearbyActivity) {
        this.activity = nearbyActivity;
    }

    @Override
    public final void run() {
        NearbyActivity nearbyActivity = this.activity;
        FragmentManager supportFragmentManager = nearbyActivity.getSupportFragmentManager();
        List jobs = this.activity.jobs;
        NearbyActivity nearbyActivity2 = this.activity;
        this.activity.pagerAdapter = new JobPagerAdapter(supportFragmentManager, jobs,
                new MapInfoAdapter(nearbyActivity2));
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
    }
}
