/*
 * Shows the onboarding slides in a ViewPager fed by GuidePagerAdapter, and ends the guide once a
 * second page selection has happened. setController must be called before that second selection,
 * because the listener casts the stored GuideNavigation to HuongdanController and calls finish on
 * it.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import adapters.GuidePagerAdapter;
import app.garreza.contracts.GuideNavigation;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.garreza.controller.HuongdanController;

public class GuideFragment extends Fragment {
    private GuideNavigation guideController;
    private ViewPager pager;
    /**
     * Counts calls to onPageSelected, not the pager position.
     */
    private int currentPage = 0;

    public final void setController(GuideNavigation controller) {
        guideController = controller;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_onboarding, container, false);
        pager = view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the slides are fragments nested inside this
        // one.
        GuidePagerAdapter slideAdapter = new GuidePagerAdapter(getChildFragmentManager());
        pager.setAdapter(slideAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageScrollStateChanged(int i) {

            }

            @Override
            public final void onPageSelected(int i) {
                // The counter rises on every selection event, forward or back. The second event
                // therefore finishes the guide whichever page it lands on: swiping to page 1 and
                // back to page 0 reaches 2.
                currentPage += 1;
                i = currentPage;
                if(currentPage == 2) {
                    ((HuongdanController)guideController).finish();
                }
            }
        });
        return view;
    }
}
