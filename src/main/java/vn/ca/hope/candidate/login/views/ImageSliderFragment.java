/*
 * Coach-mark image carousel on a ViewPager that turns pages by itself every 4000 ms. onResume
 * starts the cycle with an AutoSlideTask for five pages, onPause cancels it, and the touch
 * listener stops it during a drag and restarts it on release. AutoSlideTask reads the
 * package-private viewPager, handler, slideTask and userTouching fields and reposts whatever
 * slideTask holds at that moment.
 */
package vn.ca.hope.candidate.login.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import adapter.ImageSlideAdapter;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class ImageSliderFragment extends Fragment {
    ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    Handler handler;
    Runnable slideTask;
    boolean userTouching = false;
    /**
     * Host captured in onAttach and handed to the adapter; the cast requires the host to be a
     * BaseActivity.
     */
    private BaseActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = view.findViewById(R.id.vpCoachmarkSlider);
        pageIndicator = view.findViewById(R.id.coachmark_slide_indicator);

        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.coach_mark_1);
        images.add(R.drawable.coach_mark_2);
        images.add(R.drawable.coach_mark_3);
        images.add(R.drawable.coach_mark_4);
        images.add(R.drawable.coach_mark_5);

        ImageSlideAdapter adapter = new ImageSlideAdapter(images, getContext(), activity);
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(new ImageSliderPageListener());

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking over the drag, so horizontal swipes stay with the
                // pager.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The first move of a drag cancels the pending page turn; later moves skip
                        // this because userTouching is already true.
                        if (handler != null && !userTouching) {
                            userTouching = true;
                            handler.removeCallbacks(slideTask);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (images == null || images.size() == 0) return false;
                        userTouching = false;
                        // Cancels through the old handler, then startAutoSlide makes a fresh
                        // handler and task sized to the image list, and the next turn comes 4000
                        // ms after release.
                        if (handler != null) handler.removeCallbacks(slideTask);
                        startAutoSlide(images.size());
                        handler.postDelayed(slideTask, 4000);
                        break;
                }
                // Returning false lets the pager still handle the touch itself.
                return false;
            }
        });

        return view;
    }

    /**
     * All callbacks are empty, so page changes trigger no extra work.
     */
    private final class ImageSliderPageListener implements ViewPager.OnPageChangeListener {
        ImageSliderPageListener() {}

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {}

        @Override
        public final void onPageSelected(int position) {}

        @Override
        public final void onPageScrollStateChanged(int state) {}
    }

    @Override
    public void onResume() {
        handler = new Handler();
        // Count 5 matches the five images added in onCreateView.
        slideTask = new AutoSlideTask(this, 5);
        handler.postDelayed(slideTask, 4000);

        super.onResume();
    }

    /**
     * Replaces handler and task without posting; callers post slideTask themselves.
     */
    public void startAutoSlide(final int size) {
        handler = new Handler();
        slideTask = new AutoSlideTask(this, size);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public void onPause() {
        if (handler != null) handler.removeCallbacks(slideTask);
        super.onPause();
    }

}
