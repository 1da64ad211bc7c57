/*
 * Runnable that advances the fragment's ViewPager one page, wrapping from the last back to the
 * first, then reposts the fragment's slide task after 4000 ms.
 */
package vn.ca.hope.candidate.login.views;

final class AutoSlideTask implements Runnable {

    final ImageSliderFragment fragment;
    final int count;

    AutoSlideTask(ImageSliderFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }


    @Override
    public final void run() {
        // No repost while touching, so the cycle stops until something posts it again.
        if (!fragment.userTouching) {
            if (fragment.viewPager.getCurrentItem() == count-1) {
                fragment.viewPager.setCurrentItem(0);
            } else {
                fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1, true);
            }

            fragment.handler.postDelayed(fragment.slideTask, 4000);
        }
    }
}
