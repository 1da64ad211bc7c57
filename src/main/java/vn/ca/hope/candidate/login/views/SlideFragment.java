/*
 * Intro carousel on a ViewPager that shows slides stored through ListSlideObj, or five built-in
 * slides when none can be read, turning pages every 4000 ms. onCreateView picks the source and
 * installs the touch listener; onResume rebuilds the adapter, binds the indicator and starts the
 * cycle; onPause cancels it. A non-null slideObjectList marks the stored source, and the cycle's
 * size comes from whichever list is in use. A drag stops the cycle and releasing restarts it.
 */
package vn.ca.hope.candidate.login.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import adapter.DefaultSlideAdapter;
import adapter.SlideAdapter;
import model.SlideItem;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.ListSlideObj;
import vn.ca.hope.candidate.objects.SlideObject;

public class SlideFragment extends Fragment {
    private BaseActivity activity;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    /**
     * Built-in slides filled by loadDefaultSlides; onResume rebuilds it on each resume when the
     * stored list is absent.
     */
    private ArrayList<SlideItem> slides;
    /**
     * Non-null only when stored slides were found in onCreateView; onResume checks it to choose
     * the adapter.
     */
    private ArrayList<SlideObject> slideObjectList;
    private ListSlideObj listSlide;
    /**
     * Set on the first drag move and cleared on release; while true the slide task neither turns
     * the page nor reposts itself.
     */
    private boolean userTouching = false;
    private Handler handler;
    private Runnable slideTask;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);

        // Any failure while building the pager is swallowed, and the inflated view is returned as
        // is.
        try {
            listSlide = ListSlideObj.getLocalSlide(getContext());

            activity = (BaseActivity) getActivity();
            viewPager = view.findViewById(R.id.vpInroSlider);
            pageIndicator = view.findViewById(R.id.slide_indicator);

            // Fall back to the built-in slides when no stored ones can be read
            boolean noStoredSlides = true;
            try {
                // A null listSlide, or a null list from getData, throws here and leaves the
                // default of true.
                noStoredSlides = listSlide.getData().isEmpty();
            } catch (Exception e) { }

            if (noStoredSlides) {
                loadDefaultSlides();
                DefaultSlideAdapter adapter = new DefaultSlideAdapter(getActivity().getApplicationContext(), this.slides);
                viewPager.setAdapter(adapter);

                // 20-pixel gap between pages.
                viewPager.setPageMargin(20);
                viewPager.setCurrentItem(0);

                viewPager.setOnPageChangeListener(new SlidePageListener());

                pageIndicator.setOnPageChangeListener(new SlidePageListener());
            } else {
                slideObjectList = listSlide.getData();
                SlideAdapter adapter = new SlideAdapter(activity, slideObjectList);
                viewPager.setAdapter(adapter);

                viewPager.setPageMargin(20);
                viewPager.setCurrentItem(0);

                viewPager.setOnPageChangeListener(new SlidePageListener());

                pageIndicator.setOnPageChangeListener(new SlidePageListener());
            }

            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // handler stays null until onResume runs, so an earlier drag cancels
                            // nothing.
                            if (handler != null && !userTouching) {
                                userTouching = true;
                                handler.removeCallbacks(slideTask);
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            // Stored slides take precedence; slides is filled only for the built-in set.
                            int size = slideObjectList != null ? slideObjectList.size()
                                    : (slides == null ? 0 : slides.size());
                            // With no slides the touch passes on without restarting the cycle.
                            if (size == 0) return false;

                            userTouching = false;
                            // The old task is cancelled through the old handler before
                            // startAutoSlide replaces both; the new task is then posted for 4000
                            // ms after release.
                            if (handler != null) handler.removeCallbacks(slideTask);
                            startAutoSlide(size);
                            handler.postDelayed(slideTask, 4000);
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) { }

        return view;
    }

    private final class SlidePageListener implements ViewPager.OnPageChangeListener {
        SlidePageListener() {}

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {}

        @Override
        public final void onPageSelected(int position) {}

        @Override
        public final void onPageScrollStateChanged(int state) {}
    }

    /**
     * Replaces slides with five new items, each taking a title, description and image from fixed
     * resources; a second call discards the earlier list.
     */
    public void loadDefaultSlides() {
        slides = new ArrayList<>();

        SlideItem sampleSlide1 = new SlideItem();
        sampleSlide1.setTitle(getString(R.string.login_content1));
        sampleSlide1.setDescription(getString(R.string.login_des1));
        sampleSlide1.setImage(R.drawable.image_intro1);
        slides.add(sampleSlide1);

        SlideItem sampleSlide2 = new SlideItem();
        sampleSlide2.setTitle(getString(R.string.login_content2));
        sampleSlide2.setDescription(getString(R.string.login_des2));
        sampleSlide2.setImage(R.drawable.image_intro2);
        slides.add(sampleSlide2);

        SlideItem sampleSlide3 = new SlideItem();
        sampleSlide3.setTitle(getString(R.string.login_content3));
        sampleSlide3.setDescription(getString(R.string.login_des3));
        sampleSlide3.setImage(R.drawable.image_intro3);
        slides.add(sampleSlide3);

        SlideItem sampleSlide4 = new SlideItem();
        sampleSlide4.setTitle(getString(R.string.login_content4));
        sampleSlide4.setDescription(getString(R.string.login_des4));
        sampleSlide4.setImage(R.drawable.image_intro4);
        slides.add(sampleSlide4);

        SlideItem sampleSlide5 = new SlideItem();
        sampleSlide5.setTitle(getString(R.string.login_content5));
        sampleSlide5.setDescription(getString(R.string.login_des5));
        sampleSlide5.setImage(R.drawable.image_intro5);
        slides.add(sampleSlide5);
    }

    /**
     * Makes a new handler and a task that advances one page or wraps from page size-1 to 0, so
     * size 5 runs 3, 4, 0, 1; nothing is posted here, and each run reposts slideTask until a drag
     * or onPause removes it.
     */
    public void startAutoSlide(final int size) {
        handler = new Handler();
        slideTask = new Runnable() {
            public void run() {
                if (!userTouching) {
                    if (viewPager.getCurrentItem() == size -1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }

                    handler.postDelayed(slideTask, 4000);
                }
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Cancels the pending page turn so no slide task runs while paused.
        if (handler != null) handler.removeCallbacks(slideTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reuses the source chosen in onCreateView: a null stored list means the defaults, rebuilt
        // fresh on each resume.
        if (slideObjectList == null) {
            loadDefaultSlides();
            DefaultSlideAdapter adapter = new DefaultSlideAdapter(activity, this.slides);
            viewPager.setAdapter(adapter);
            // The indicator is bound on every resume, after the new adapter is set.
            pageIndicator.setViewPager(viewPager);

            // Size comes from the list just loaded, 5 for the defaults, and the first turn comes
            // 4000 ms later.
            startAutoSlide(slides.size());
            handler.postDelayed(slideTask, 4000);
        } else {
            SlideAdapter adapter = new SlideAdapter(activity, slideObjectList);
            viewPager.setAdapter(adapter);
            pageIndicator.setViewPager(viewPager);

            startAutoSlide(slideObjectList.size());
            handler.postDelayed(slideTask, 4000);
        }
        super.onResume();
    }
}
