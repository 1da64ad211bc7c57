/*
 * Binds a screen with two RecyclerViews and two buttons to a JobInfoViewModel and its two
 * observable lists. Each setter and each list change ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits, then reruns only the sections whose masks
 * they hit. The bits are: 1 job type list changed, 2 chucvu list changed, 4 job type adapter, 8
 * click handler, 16 chucvu adapter, 32 filter model, 64 full refresh.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import at.markushi.ui.CircleButton;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ListBindingAdapter;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.objects.JobTypeObj;

import app.profile.jobinfo.ChucvuAdapter;
import app.profile.jobinfo.JobInfoViewModel;
import app.profile.jobinfo.JobTypeAdapter;
import app.profile.jobinfo.ProfileAnalytics;

public final class ChucvuListBindingImpl extends ChucvuListBinding {

    private long mDirtyFlags = -1L;
    /**
     * Cached, so later binds reuse one listener per button and only swap its handler.
     */
    private ClearClickListener mClearClickListener;
    private ApplyClickListener mApplyClickListener;

    // View ids without bindings, mapped to their index in the bindings array
    private static final SparseIntArray viewIndexes;

    public ChucvuListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root NestedScrollView, 1 to 4 are the bound buttons and lists, and
        // 5 to 8 are the unbound text views from viewIndexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIndexes));

    }

    private ChucvuListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the base constructor's parameter order: 1 is the clear button, 4
        // chucvuList, 2 jobTypeList and 3 the apply button.
        super (bindingComponent, root, (CircleButton) bindings[1], (RecyclerView) bindings[4], (RecyclerView) bindings[2], (CircleButton) bindings[3]);
        TextView textView = (TextView) bindings[5];
        TextView textView2 = (TextView) bindings[6];
        TextView textView3 = (TextView) bindings[7];
        TextView textView4 = (TextView) bindings[8];
        NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        nestedScrollView.setTag(null);
        this.clearButton.setTag(null);
        this.chucvuList.setTag(null);
        this.jobTypeList.setTag(null);
        this.applyButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 64 is in every mask in executeBindings, so the first pass runs all sections,
            // including the one-time divider setup.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexes = sparseIntArray;
        sparseIntArray.put(R.id.job_position_title, 5);
        sparseIntArray.put(R.id.job_type_title, 6);
        sparseIntArray.put(R.id.job_position_note, 7);
        sparseIntArray.put(R.id.job_type_note, 8);
    }

    @Override
    protected boolean onFieldChange (int localFieldId, Object object, int fieldId) {
        // Slot ids match updateRegistration in executeBindings: 0 is the job type list and 1 the
        // chucvu list. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeFilterModelJobTypeLiveData((ObservableList<JobTypeObj>)object, fieldId);
            case 1:
                return onChangeFilterModelChucvuLiveData((ObservableList<ChucvuObj>)object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterModelJobTypeLiveData(ObservableList<JobTypeObj> observable, int fieldId) {
        ObservableList<JobTypeObj> observableArrayList = observable;
        // Only fieldId 0 marks bit 1. Any other id is ignored and returns false, so no rebind
        // follows from it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFilterModelChucvuLiveData(ObservableList<ChucvuObj> observable, int fieldId) {
        ObservableList<ChucvuObj> observableArrayList = observable;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(ProfileAnalytics _profileAnalytics) {
        this.mClickHandler = _profileAnalytics;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setChucvuModel(ChucvuAdapter _chucvuAdapter) {
        this.mChucvuModel = _chucvuAdapter;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setJobTypeModel(JobTypeAdapter _jobTypeAdapter) {
        this.mJobTypeModel = _jobTypeAdapter;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public void setFilterModel(JobInfoViewModel _jobInfoViewModel) {
        this.mFilterModel = _jobInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during binding set new bits for
            // the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableList<JobTypeObj> dFilterModelJobTypeLiveData = null;
        ObservableList<ChucvuObj> dFilterModelChucvuLiveData = null;
        ClearClickListener clearClickListener = null;
        ApplyClickListener applyClickListener = null;
        JobTypeAdapter jobTypeAdapter = this.mJobTypeModel;
        ProfileAnalytics profileAnalytics = this.mClickHandler;
        ChucvuAdapter chucvuAdapter = this.mChucvuModel;
        JobInfoViewModel jobInfoViewModel = this.mFilterModel;
        // 101 = 64|32|4|1, so the job type section reruns on a full refresh, a new filter model, a
        // new job type adapter or a change in that list. For example, setJobTypeModel alone gives
        // 4: 4 & 101 = 4 while 4 & 114 = 0, so only that one list is rebound.
        long dirtyFlags2 = dirtyFlags & 101;
        // 72 = 64|8, so the listeners are rebuilt only on a full refresh or a new click handler.
        long jCDirtyFlags = dirtyFlags & 72;
        if (jCDirtyFlags != 0) {
            // With a null handler both listener locals stay null, so the buttons below get null
            // listeners and stop responding.
            if (profileAnalytics != null) {
                clearClickListener = this.mClearClickListener;
                if (clearClickListener == null) {
                    clearClickListener = new ClearClickListener();
                    this.mClearClickListener = clearClickListener;
                }
                clearClickListener.setHandler(profileAnalytics);
                applyClickListener = this.mApplyClickListener;
                if (applyClickListener == null) {
                    applyClickListener = new ApplyClickListener();
                    this.mApplyClickListener = applyClickListener;
                }
                applyClickListener.setHandler(profileAnalytics);
            }
        }
        // 114 = 64|32|16|2 for the chucvu section. 119 is the union of both section masks, which
        // lets one test skip both sections.
        long jCDirtyFlags2 = dirtyFlags & 114;
        long jCDirtyFlags3 = dirtyFlags & 119;
        if (jCDirtyFlags3 != 0) {
            if (dirtyFlags2 != 0) {
                if (jobInfoViewModel != null) {
                    dFilterModelJobTypeLiveData = jobInfoViewModel.getJobTypeLiveData();
                }
                // Moves slot 0 onto the new list, or off any list when it is null, so only changes
                // to the current list reach onFieldChange.
                updateRegistration(0, dFilterModelJobTypeLiveData);
            }
            if (jCDirtyFlags2 != 0) {
                if (jobInfoViewModel != null) {
                    dFilterModelChucvuLiveData = jobInfoViewModel.getChucvuLiveData();
                }
                updateRegistration(1, dFilterModelChucvuLiveData);
            }
        }
        if (jCDirtyFlags != 0) {
            this.clearButton.setOnClickListener(clearClickListener);
            this.applyButton.setOnClickListener(applyClickListener);
        }
        // One-time setup of the divider and nested scrolling on the first bind
        if ((dirtyFlags & 64) != 0) {
            RecyclerView recyclerView = this.chucvuList;
            Drawable drawable = AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.divider_job_type);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            itemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(itemDecoration);
            // Nested scrolling is turned off on both lists, so they hand scrolling to the
            // enclosing NestedScrollView.
            ViewCompat.setNestedScrollingEnabled(this.chucvuList, false);
            ViewCompat.setNestedScrollingEnabled(this.jobTypeList, false);
        }
        if (dirtyFlags2 != 0) {
            // Job type items and the job type adapter go to chucvuList, and the chucvu pair below
            // goes to jobTypeList. A null filter model passes a null list.
            ListBindingAdapter.setItems(this.chucvuList, jobTypeAdapter, dFilterModelJobTypeLiveData);
        }
        if (jCDirtyFlags2 != 0) {
            ListBindingAdapter.setItems(this.jobTypeList, chucvuAdapter, dFilterModelChucvuLiveData);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the full-refresh bit only. Since 64 is in every mask, the next pass redoes
            // every section, the divider setup included.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids match the notifyPropertyChanged calls in the setters. An unknown id returns false,
        // and a value of the wrong type throws ClassCastException.
        switch (variableId) {
            case 1:
                setClickHandler((ProfileAnalytics) variable);
                return true;
            case 3:
                setChucvuModel((ChucvuAdapter) variable);
                return true;
            case 4:
                setJobTypeModel((JobTypeAdapter) variable);
                return true;
            case 7:
                setFilterModel((JobInfoViewModel) variable);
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
     * Forwards clear button clicks to the handler; it is attached only while a non-null handler is
     * set.
     */
    public static final class ClearClickListener implements View.OnClickListener {
        private ProfileAnalytics handler;

        public ClearClickListener setHandler(ProfileAnalytics _handler) {
            this.handler = _handler;
            return this;
        }

        public void onClick(View view) {
            this.handler.onJobInfoClicked();
        }
    }

    /**
     * Forwards apply button clicks to onJobTypeInfoClicked, under the same handler rule as the
     * clear listener.
     */
    public static final class ApplyClickListener implements View.OnClickListener {
        private ProfileAnalytics handler;

        public ApplyClickListener setHandler(ProfileAnalytics _handler) {
            this.handler = _handler;
            return this;
        }

        public void onClick(View view) {
            this.handler.onJobTypeInfoClicked();
        }
    }
}
