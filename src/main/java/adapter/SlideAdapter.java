/*
 * Fills the shared slide page from a SlideObject, with description1 as the title and description2
 * as the description.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.SlideObject;

/**
 * Pages of the intro slider from the stored slides; images through the activity's image loader.
 */
public class SlideAdapter extends SlidePagerAdapter<SlideObject> {
    private final BaseActivity activity;

    public SlideAdapter(BaseActivity activity, ArrayList<SlideObject> slides) {
        super(slides);
        this.activity = activity;
    }

    @Override
    void bind(SlideObject slide, TextView title, TextView description, ImageView image) {
        title.setText(slide.getDescription1());
        description.setText(slide.getDescription2());
        // The image is a URL loaded asynchronously by the activity's image loader with its
        // imageOptions, so the page can appear before its picture does.
        activity.imageLoader.displayImage(slide.getImage_url(), image, activity.imageOptions);
    }
}
