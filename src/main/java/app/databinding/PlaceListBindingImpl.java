/*
 * Binds a place list screen (a title, a RecyclerView, a container and two buttons) to a
 * PlaceDetailModel, a PlaceModel and a click handler. Setters and observed changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes the bits and reruns only the matching
 * sections. The bits are: 1 places list changed, 2 title field changed, 4 place model, 8 click
 * handler, 16 detail model, 32 full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import place.PlaceClickHandler;
import place.PlaceDetailModel;
import place.PlaceModel;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ListBindingAdapter;
import vn.ca.hope.candidate.objects.PlaceObj;

public final class PlaceListBindingImpl extends PlaceListBinding {

    private long mDirtyFlags = -1L;
    /**
     * Cached listeners; rebinding reuses them and only swaps the handler.
     */
    private ViewClickListener mViewClickListener;
    private PrimaryClickListener mPrimaryClickListener;
    private SecondaryClickListener mSecondaryClickListener;

    // View ids without bindings, mapped to their index in the bindings array
    private static final SparseIntArray viewIndexes;

    public PlaceListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 is the root LinearLayout, 1 to 5 are the bound views, and 6 to 9 are the
        // unbound header views from viewIndexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIndexes));

    }

    private PlaceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 1 container, 2 title, 4 list, 5 action button and 3 share button.
        super (bindingComponent, root, (LinearLayout) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[4], (CircleButton) bindings[5], (CircleButton) bindings[3]);
        LinearLayout linearLayout = (LinearLayout) bindings[6];
        TextView textView = (TextView) bindings[7];
        TextView textView2 = (TextView) bindings[8];
        // These casts only check types; the views are not kept.
        CircleButton circleButton = (CircleButton) bindings[9];
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) bindings[0];
        linearLayout2.setTag(null);
        this.actionButton.setTag(null);
        this.shareButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 32 is in every mask, so the first pass runs all sections.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.layout_place_header, 6);
        sparseIntArray.put(R.id.place_header_title, 7);
        sparseIntArray.put(R.id.place_list_title, 8);
        sparseIntArray.put(R.id.place_hint_button, 9);
    }

    @Override
    protected boolean onFieldChange (int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the place list returned by getPlaces and field 1 is the title from
                // getTitle.
                return onChangeDPlaceModelPlaceDetail(object, fieldId);
            case 1:
                return onChangeDPlaceModelPlaceDetailTitle((ObservableField<String>)object, fieldId);
        }
        return false;
    }

    private boolean onChangeDPlaceModelPlaceDetail(Object object, int fieldId) {
        // Unchecked cast to the list type. Only fieldId 0 sets bit 1 and returns true, which leads
        // to a rebind.
        ObservableList<PlaceObj> observableObject = (ObservableList)object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Title change example: bit 2 hits mask 50 but not 53 or 40, so only the title is re-read and
     * set.
     */
    private boolean onChangeDPlaceModelPlaceDetailTitle(ObservableField<String> observable, int fieldId) {
        ObservableField<String> observableString = observable;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(PlaceClickHandler _placeClickHandler) {
        this.cPlaceClickHandler = _placeClickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        // Id 1 matches case 1 in setVariable; setPlaceModel and setPlaceDetailModel use 6 and 7.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setPlaceModel(PlaceModel _placeModel) {
        this.cPlaceModel = _placeModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setPlaceDetailModel(PlaceDetailModel _placeDetailModel) {
        this.mPlaceDetailModel = _placeDetailModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets changes made during binding set fresh bits for the next
            // pass.
            this.mDirtyFlags = 0;
        }
        ObservableList<PlaceObj> dPlaceModelPlaceDetail = null;
        String title = null;
        ObservableField<String> dPlaceModelPlaceDetailTitle = null;
        ViewClickListener viewClickListener = null;
        PrimaryClickListener primaryClickListener = null;
        SecondaryClickListener secondaryClickListener = null;
        PlaceModel placeModel = this.cPlaceModel;
        PlaceClickHandler clickHandler = this.cPlaceClickHandler;
        PlaceDetailModel placeDetailModel = this.mPlaceDetailModel;
        // 53 = 32|16|4|1, so the list reruns on a full refresh, a new detail model, a new place
        // model or a change in the list.
        long dirtyFlags2 = dirtyFlags & 53;
        // 40 = 32|8, so listeners are rebuilt on a full refresh or a new click handler. With a
        // null handler all three stay null and clicks are cleared.
        long jCDirtyFlags = dirtyFlags & 40;
        if (jCDirtyFlags != 0) {
            if (clickHandler != null) {
                viewClickListener = this.mViewClickListener;
                if (viewClickListener == null) {
                    viewClickListener = new ViewClickListener();
                    this.mViewClickListener = viewClickListener;
                }
                viewClickListener.setHandler(clickHandler);
                primaryClickListener = this.mPrimaryClickListener;
                if (primaryClickListener == null) {
                    primaryClickListener = new PrimaryClickListener();
                    this.mPrimaryClickListener = primaryClickListener;
                }
                primaryClickListener.setHandler(clickHandler);
                secondaryClickListener = this.mSecondaryClickListener;
                if (secondaryClickListener == null) {
                    secondaryClickListener = new SecondaryClickListener();
                    this.mSecondaryClickListener = secondaryClickListener;
                }
                secondaryClickListener.setHandler(clickHandler);
            }
        }
        if (dirtyFlags2 != 0) {
            if (placeDetailModel != null) {
                dPlaceModelPlaceDetail = placeDetailModel.getPlaces();
            }
            // Moves slot 0 to the current list, or releases it when the list is null.
            updateRegistration(0, dPlaceModelPlaceDetail);
        }
        // 50 = 32|16|2, so the title reruns on a full refresh, a new detail model or a change to
        // the title field.
        long jCDirtyFlags3 = dirtyFlags & 50;
        if (jCDirtyFlags3 != 0) {
            if (placeDetailModel != null) {
                dPlaceModelPlaceDetailTitle = placeDetailModel.getTitle();
            }
            updateRegistration(1, dPlaceModelPlaceDetailTitle);
            if (dPlaceModelPlaceDetailTitle != null) {
                // The string is read from the field now; later edits reach the view through slot 1
                // and bit 2.
                title = dPlaceModelPlaceDetailTitle.get();
            }
        }
        String str = title;
        if (jCDirtyFlags != 0) {
            // Container clicks go to onSecondaryClick, the action button to onPrimaryClick and the
            // share button to onViewClick.
            this.container.setOnClickListener(secondaryClickListener);
            this.actionButton.setOnClickListener(primaryClickListener);
            this.shareButton.setOnClickListener(viewClickListener);
        }
        if (jCDirtyFlags3 != 0) {
            TextViewBindingAdapter.setText(this.titleView, str);
        }
        if (dirtyFlags2 != 0) {
            // A null detail model passes a null list to the adapter helper.
            ListBindingAdapter.setItems(this.recyclerView, placeModel, dPlaceModelPlaceDetail);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-refresh bit alone, which reruns every section.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type throws ClassCastException.
        switch (variableId) {
            case 1:
                setClickHandler((PlaceClickHandler) variable);
                return true;
            case 6:
                setPlaceModel((PlaceModel) variable);
                return true;
            case 7:
                setPlaceDetailModel((PlaceDetailModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each listener holds the handler from the last bind and is set on a view only while that
     * handler is non-null.
     */
    public static final class ViewClickListener implements View.OnClickListener {
        private PlaceClickHandler handler;

        public ViewClickListener setHandler(PlaceClickHandler _handler) {
            this.handler = _handler;
            return this;
        }

        public void onClick(View view) {
            // Passes the clicked view on, unlike the other two listeners.
            this.handler.onViewClick(view);
        }
    }

    public static final class PrimaryClickListener implements View.OnClickListener {
        private PlaceClickHandler handler;

        public PrimaryClickListener setHandler(PlaceClickHandler _handler) {
            this.handler = _handler;
            return this;
        }

        public void onClick(View view) {
            this.handler.onPrimaryClick();
        }
    }

    public static final class SecondaryClickListener implements View.OnClickListener {
        private PlaceClickHandler handler;

        public SecondaryClickListener setHandler(PlaceClickHandler _handler) {
            this.handler = _handler;
            return this;
        }

        public void onClick(View view) {
            this.handler.onSecondaryClick();
        }
    }
}
