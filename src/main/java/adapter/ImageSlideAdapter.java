/*
 * Serves a ViewPager with one ImageView per resource id in images, built in code rather than
 * inflated from a layout. Each page is created on demand in instantiateItem and removed again in
 * destroyItem. The page view itself is the key object the pager tracks.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.BaseActivity;

/**
 * Pages of the coach-mark slider: one full-size image each.
 */
public class ImageSlideAdapter extends PagerAdapter {
    private final ArrayList<Integer> images;
    private final Context context;
    private final BaseActivity activity;

    public ImageSlideAdapter(ArrayList<Integer> images, Context context, BaseActivity activity) {
        this.images = images;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, so identity comparison matches the object that
        // instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, so this cast holds.
        container.removeView((View) object);
    }
}
