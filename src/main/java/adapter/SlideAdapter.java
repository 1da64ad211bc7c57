package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.SlideObject;

/**
 * Pages of the intro slider from the stored slides; images through the activity's image loader.
 */
public class SlideAdapter extends PagerAdapter {
    private final BaseActivity activity;
    private final ArrayList<SlideObject> slides;

    public SlideAdapter(BaseActivity activity, ArrayList<SlideObject> slides) {
        this.activity = activity;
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
        View view = LayoutInflater.from(activity).inflate(R.layout.item_slide, container, false);
        SlideObject slide = slides.get(position);
        ((TextView) view.findViewById(R.id.slide_title)).setText(slide.getDescription1());
        ((TextView) view.findViewById(R.id.slide_description)).setText(slide.getDescription2());
        activity.imageLoader.displayImage(slide.getImage_url(), (ImageView) view.findViewById(R.id.slide_image), activity.imageOptions);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
