/*
 * Declares the views of a browse card plus one item variable, and inflates that card through the
 * data binding machinery. A concrete subclass implements setItem.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.browse.ItemObj;
import vn.ca.hope.candidate.ui.CustomImageView;

public abstract class ItemCardBinding extends ViewDataBinding {

    public final CardView cardView;

    public final CustomImageView thumbnailView;

    public final TextView descriptionView;

    public final TextView titleView;

    public final RelativeLayout containerLayout;

    /**
     * Current item, set only through setItem.
     */
    protected ItemObj mItem;

    protected ItemCardBinding(Object _bindingComponent, View _root, CardView _cardView, CustomImageView _thumbnailView, TextView _descriptionView, TextView _titleView, RelativeLayout _containerLayout) {
        // 0 observed-field slots: the item is read when binding runs, not watched.
        super (_bindingComponent, _root, 0);
        this.cardView = _cardView;
        this.thumbnailView = _thumbnailView;
        this.descriptionView = _descriptionView;
        this.titleView = _titleView;
        this.containerLayout = _containerLayout;
    }

    public abstract void setItem(ItemObj _item);

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // Uses the default binding component and attachToParent false, so the caller adds the
        // returned root to container itself.
        return (ItemCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_browse_horizontal, container, false, DataBindingUtil.getDefaultComponent());
    }
}
