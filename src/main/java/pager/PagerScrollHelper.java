/*
 * Listens to the pager's scroll and scales two cards in step with the swipe: the card at the
 * current position and the one after it. Cards are read from SuggestJobPagerAdapter. attach must
 * be called before anything happens; the page-selected, scroll-state and transform callbacks do
 * nothing.
 */
package pager;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.jobs.list.SuggestJobPagerAdapter;

/**
 * Grows the card in the middle of the suggested-jobs pager to full size and shrinks its
 * neighbours back to the 76% they are drawn at, following the scroll.
 */
public final class PagerScrollHelper implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    /**
     * The scale of a card that is not centred; the centred card is at 1.
     */
    private static final float SMALL = 0.76f;
    private final ViewPager viewPager;
    private final SuggestJobPagerAdapter adapter;

    public PagerScrollHelper(ViewPager viewPager, SuggestJobPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void attach() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both cards move by the same 0.24 share of the offset. Example: an offset of 0.5 gives 1
        // - 0.24*0.5 = 0.88 for the current card and 0.76 + 0.12 = 0.88 for the next. At offset 0
        // they are 1 and 0.76.
        scale(position, 1f - (1f - SMALL) * positionOffset);
        scale(position + 1, SMALL + (1f - SMALL) * positionOffset);
    }

    private void scale(int position, float factor) {
        // Skips positions outside the adapter, such as position + 1 on the last page.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        CardView card = adapter.getCardView(position);
        // The adapter may not have a card for this page yet, in which case it is left unscaled.
        if (card != null) {
            card.setScaleX(factor);
            card.setScaleY(factor);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
