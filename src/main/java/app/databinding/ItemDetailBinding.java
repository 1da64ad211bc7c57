/*
 * An abstract data binding for item_job_suggest that holds typed references to the row's views and
 * the item they display. inflate goes through the data binding library, which builds the concrete
 * subclass, ItemDetailBindingImpl. That subclass's constructor maps the inflated views into the
 * fields below. Callers then pass an ItemObj to setItem, and the subclass turns it into text on
 * its next binding pass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.ui.BorderImageView;

/**
 * Data binding base for item_job_suggest. The view fields are fixed at construction, and only item
 * changes, through setItem.
 */
public abstract class ItemDetailBinding extends ViewDataBinding {
    public final TextView applyCount;
    public final TextView description;
    public final LinearLayout detailsLayout;
    public final TextView distance;
    public final BorderImageView image;
    public final TextView jobPlace;
    /**
     * Written by the subclass in setItem and read during executeBindings. It stays null until the
     * first setItem call.
     */
    protected ItemObj item;
    public final RelativeLayout container;
    public final RelativeLayout rootLayout;
    public final TextView title;
    public final TextView viewCount;

    protected ItemDetailBinding(
            Object bindingComponent,
            View root,
            RelativeLayout container,
            BorderImageView image,
            TextView applyCount,
            TextView jobPlace,
            TextView distance,
            TextView title,
            TextView description,
            TextView viewCount,
            LinearLayout detailsLayout,
            RelativeLayout rootLayout) {
        // The third argument is the number of observed local fields. 0 means no observable fields
        // are tracked, which is why the subclass's onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        this.container = container;
        this.image = image;
        this.applyCount = applyCount;
        this.jobPlace = jobPlace;
        this.distance = distance;
        this.title = title;
        this.description = description;
        this.viewCount = viewCount;
        this.detailsLayout = detailsLayout;
        this.rootLayout = rootLayout;
    }

    /**
     * Inflates item_job_suggest under parent through the data binding library. The cast holds only
     * while that layout is generated with an ItemDetailBinding subclass.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return (ItemDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_job_suggest, parent, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * ItemDetailBindingImpl stores the item, marks it dirty and requests a rebind. The views
     * update on the next binding pass, not during this call.
     */
    public abstract void setItem(ItemObj item);
}
