/*
 * Gives a ViewPager a fixed set of tip pages. Each page is a new TipFragment that gets its tip's
 * string resource id through its arguments and shows that text.
 */
package app.profile.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import vn.ca.hope.candidate.R;

/**
 * The pages of the short-bio tips: one tip a page.
 */
public final class ProfilePagerAdapter extends FragmentPagerAdapter {
    /**
     * The array order is the page order, and getCount is its length, so a new entry here adds a
     * page.
     */
    private static final int[] TIPS = {R.string.short_bio_tip_1, R.string.short_bio_tip_2, R.string.short_bio_tip_3};

    public ProfilePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return TIPS.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page = new TipFragment();
        Bundle args = new Bundle();
        // The tip travels in the arguments Bundle, which the framework keeps when it recreates the
        // fragment, so the page still knows its tip after a restore.
        args.putInt("tip", TIPS[position]);
        page.setArguments(args);
        return page;
    }

    /** One tip, the string resource given under "tip". */
    public static final class TipFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_profile_tip, container, false);
            ((TextView) view.findViewById(R.id.profile_tip_text)).setText(getArguments().getInt("tip"));
            return view;
        }
    }
}
