/*
 * Backs a ViewPager of suggested jobs with one SuggestedJobFragment per SuggestJob. addAll builds
 * the fragments in input order, and getCount and getItem read that list. instantiateItem stores
 * the fragment the pager actually uses back into the list, so that getCardView reaches that
 * fragment's card.
 */
package app.jobs.list;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.candidate.fragments.SuggestedJobFragment;
import vn.ca.hope.candidate.objects.SuggestJob;

public final class SuggestJobPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<SuggestedJobFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    public SuggestJobPagerAdapter(FragmentManager fm, List<SuggestJob> items, ViewPager vp) {
        super(fm);
        this.viewPager = vp;
        addAll(items);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public SuggestedJobFragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment from super.instantiateItem replaces the one stored at position, so later getItem() and
        // getCardView calls see it. position must already exist, since set does not grow the list.
        Object obj = super.instantiateItem(container, position);
        this.fragments.set(position, (SuggestedJobFragment) obj);
        return obj;
    }

    /**
     * New fragments are appended after any existing ones, and their positions follow the order of
     * items.
     */
    public void addAll(List<SuggestJob> items) {
        for (int i = 0; i < items.size(); i++) {
            this.fragments.add(SuggestedJobFragment.newInstance(items.get(i)));
            int j = this.fragments.size();
        }
    }

    public void clear() {
        this.fragments.clear();
    }

    /**
     * position must lie within the fragment list, or get throws IndexOutOfBoundsException.
     */
    public CardView getCardView(int position) {
        return this.fragments.get(position).getCardView();
    }
}
