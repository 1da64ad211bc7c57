package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import model.SlideItem;
import vn.ca.hope.candidate.R;

/**
 * Pages of the intro slider from the built-in slides.
 */
public class DefaultSlideAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<SlideItem> slides;

    public DefaultSlideAdapter(Context context, ArrayList<SlideItem> slides) {
        this.context = context;
        this.slides = slides;
    }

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
        View view = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false);
        SlideItem slide = slides.get(position);
        ((TextView) view.findViewById(R.id.slide_title)).setText(slide.getTitle());
        ((TextView) view.findViewById(R.id.slide_description)).setText(slide.getDescription());
        ((ImageView) view.findViewById(R.id.slide_image)).setImageResource(slide.getImage());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
