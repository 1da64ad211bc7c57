/*
 * Pages through TemplateObject entries; each page is an inflated layout whose ImageView shows the
 * template's demo image. Each page view is also the key returned from instantiateItem, which is
 * why isViewFromObject compares by identity and destroyItem removes the key as a view.
 */
package app.profile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.TemplateObject;

public final class TemplatePagerAdapter extends PagerAdapter {
    private BaseActivity activity;
    private ArrayList<TemplateObject> templates;

    public TemplatePagerAdapter(BaseActivity activity, ArrayList<TemplateObject> _list) {
        this.activity = activity;
        this.templates = _list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public boolean isViewFromObject(View _view, Object _object) {
        return _view == _object;
    }

    /**
     * Inflates with attachToRoot false so the page gets the container's layout params, then adds
     * it explicitly, as the PagerAdapter contract leaves adding the page to the adapter.
     */
    public Object instantiateItem(ViewGroup view, int _position) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page = layoutInflater.inflate(R.layout.layout_template, view, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.imageView);
        activity.imageLoader.displayImage(templates.get(_position).getTemplate_demo_image(), imageView, activity.imageOptions);
        view.addView(page);
        return page;
    }
}
