/*
 * Supplies a fixed two-page fragment pager, with OnboardingPageFragment at position 0 and
 * OnboardingSecondPageFragment at position 1.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.garreza.screens.OnboardingPageFragment;
import app.garreza.screens.OnboardingSecondPageFragment;

/**
 * The guide's two pages.
 */
public final class GuidePagerAdapter extends FragmentPagerAdapter {
    public GuidePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // Any position other than 0 yields the second page; FragmentPagerAdapter calls this only
        // when it has no fragment kept for that position.
        return position == 0 ? new OnboardingPageFragment() : new OnboardingSecondPageFragment();
    }
}
