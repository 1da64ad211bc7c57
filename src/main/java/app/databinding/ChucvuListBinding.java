/*
 * Declares the views and variables of a layout with two lists and two buttons, and leaves the four
 * setters to a concrete binding. The buttons and lists are fixed at construction, while the
 * variable fields stay null until they are set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import app.profile.jobinfo.ChucvuAdapter;
import app.profile.jobinfo.JobInfoViewModel;
import app.profile.jobinfo.JobTypeAdapter;
import app.profile.jobinfo.ProfileAnalytics;

public abstract class ChucvuListBinding extends ViewDataBinding {

    public final CircleButton clearButton;

    public final RecyclerView chucvuList;

    public final RecyclerView jobTypeList;

    public final CircleButton applyButton;

    /**
     * Variable fields are set only through the abstract setters; the concrete binding reads them
     * when it binds.
     */
    protected ChucvuAdapter mChucvuModel;

    protected JobTypeAdapter mJobTypeModel;

    protected ProfileAnalytics mClickHandler;

    protected JobInfoViewModel mFilterModel;

    protected ChucvuListBinding(Object _bindingComponent, View _root, CircleButton _clearButton, RecyclerView _chucvuList, RecyclerView _jobTypeList, CircleButton _applyButton) {
        // The 2 reserves two observed-field slots, which the subclass registers as local ids 0 and
        // 1.
        super (_bindingComponent, _root, 2);
        this.clearButton = _clearButton;
        this.chucvuList = _chucvuList;
        this.jobTypeList = _jobTypeList;
        this.applyButton = _applyButton;
    }

    public abstract void setClickHandler(ProfileAnalytics _clickHandler);

    public abstract void setChucvuModel(ChucvuAdapter _chucvuModel);

    public abstract void setJobTypeModel(JobTypeAdapter _jobTypeModel);

    public abstract void setFilterModel(JobInfoViewModel _filterModel);
}
