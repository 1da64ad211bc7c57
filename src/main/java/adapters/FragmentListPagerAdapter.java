package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter for displaying a list of Fragments inside a ViewPager (with FragmentManager).
 * Used when you want to show multiple fragments in paging style (Tabs or Pager).
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    // List of fragments to be displayed in pager
    private ArrayList<Fragment> fragments;

    /**
     * Constructor for FragmentListPagerAdapter.
     * @param fragmentManager - FragmentManager from Activity or Fragment
     * @param fragments - ArrayList of Fragment objects to be shown in ViewPager
     */
    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        // The fragment manager is passed straight to the superclass.
        super(fragmentManager);
        // Kept by reference. getCount and getItem read the caller's list directly.
        this.fragments = fragments;
    }

    /**
     * Returns number of fragments in the adapter.
     */
    @Override
    public final int getCount() {
        // A null list throws NullPointerException.
        return fragments.size();
    }

    /**
     * Returns the fragment at the given position.
     */
    @Override
    public final Fragment getItem(int position) {
        // Position must be in 0..size-1, or get throws IndexOutOfBoundsException.
        return this.fragments.get(position);
    }
}
