/*
 * Declares the views and three variables of a place list layout, and leaves the setters to a
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import place.PlaceClickHandler;
import place.PlaceDetailModel;
import place.PlaceModel;

public abstract class PlaceListBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final CircleButton actionButton;

    public final CircleButton shareButton;

    public final TextView titleView;

    public final RecyclerView recyclerView;

    /**
     * Variables stay null until their setters run; the subclass reads them when binding.
     */
    protected PlaceModel cPlaceModel;

    protected PlaceDetailModel mPlaceDetailModel;

    protected PlaceClickHandler cPlaceClickHandler;

    /**
     * Parameter order differs from field order: the title and list come before the two buttons.
     */
    protected PlaceListBinding(Object _bindingComponent, View _root, LinearLayout _container, TextView _titleView, RecyclerView _recyclerView, CircleButton _actionButton, CircleButton _shareButton) {
        // 2 observed-field slots, used by the subclass for the place list and its title.
        super (_bindingComponent, _root, 2);
        this.container = _container;
        this.titleView = _titleView;
        this.recyclerView = _recyclerView;
        this.actionButton = _actionButton;
        this.shareButton = _shareButton;
    }

    public abstract void setClickHandler(PlaceClickHandler _clickHandler);

    public abstract void setPlaceModel(PlaceModel _placeModel);

    public abstract void setPlaceDetailModel(PlaceDetailModel _placeDetailModel);
}
