/*
 * Fills the shared slide page from a model.SlideItem: the base class inflates and adds each page,
 * and bind copies the item's title and description into it along with its image.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import model.SlideItem;

/**
 * Pages of the intro slider from the built-in slides.
 */
public class DefaultSlideAdapter extends SlidePagerAdapter<SlideItem> {

    public DefaultSlideAdapter(Context context, ArrayList<SlideItem> slides) {
        super(slides);
    }

    @Override
    void bind(SlideItem slide, TextView title, TextView description, ImageView image) {
        title.setText(slide.getTitle());
        description.setText(slide.getDescription());
        // getImage is used as a drawable resource id, not as a URL.
        image.setImageResource(slide.getImage());
    }
}
