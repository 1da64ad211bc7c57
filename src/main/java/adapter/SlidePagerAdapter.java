/*
 * Shared PagerAdapter for slide lists. For each position it inflates item_slide, looks up its
 * three views and passes them, with that position's slide, to the subclass's bind, then adds the
 * page. The page view is also the key object, so isViewFromObject compares identity and
 * destroyItem removes it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;

/**
 * Pages of the intro slider (item_slide: title, description, image), one a slide.
 */
abstract class SlidePagerAdapter<T> extends PagerAdapter {
    private final ArrayList<T> slides;

    SlidePagerAdapter(ArrayList<T> slides) {
        this.slides = slides;
    }

    /**
     * Called once each time a page is created, before the page is attached to the pager.
     */
    abstract void bind(T slide, TextView title, TextView description, ImageView image);

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached so that bind runs on a detached view; the view is added explicitly
        // below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slide, container, false);
        bind(slides.get(position), view.findViewById(R.id.slide_title), view.findViewById(R.id.slide_description),
                view.findViewById(R.id.slide_image));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
