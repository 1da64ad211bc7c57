/*
 * Shows the names of the first two student types from an OnboardingViewModel in two TextViews.
 * setStudent, or setVariable with id 7, stores the model and flags a rebind. executeBindings then
 * reads the model's student-type list, registers it in observed slot 0 and writes both names. When
 * that list changes, onFieldChange sets a dirty bit so the next pass rereads it. All flag reads
 * and writes happen under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.onboarding.OnboardingViewModel;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.student.StudentType;

public final class StudentBindingImpl extends StudentBinding {
    /**
     * Ids for slots 3 to 7; slots 0 to 2 are the root and the two texts and are not in this table.
     */
    private static final SparseIntArray viewIds;
    /**
     * Bit 1 means the observed student-type list changed (set in onFieldChange). Bit 2 means a student was
     * set, and bit 4 marks the initial bind. Mask 7 = 1|2|4, so any of them rebinds both texts.
     */
    private long dirtyFlags;
    private final TextView primaryText;
    private final TextView secondaryText;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.st_step1_image, 3);
        viewIds.put(R.id.st_step1_title, 4);
        viewIds.put(R.id.st_step1_layout, 5);
        viewIds.put(R.id.st_step1_txt_ttcn, 6);
        viewIds.put(R.id.st_step2_txt_ttcn, 7);
    }

    public StudentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private StudentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slots 1 and 2 are kept as the two text targets, and each tag is cleared once the view is
        // stored.
        TextView textView = (TextView) bindings[1];
        primaryText = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        secondaryText = textView2;
        textView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 alone marks the initial bind, and executeBindings runs both text updates for
            // it because 4 falls within mask 7.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void setStudent(OnboardingViewModel student) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // model.
        this.student = student;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        // Property id 7 is the same id that setVariable matches, so observers of this binding
        // learn that the student changed.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 7 is handled; it routes to setStudent and reports true.
        if (variableId == 7) {
            setStudent((OnboardingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        ObservableList<StudentType> jList;
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and then cleared under the lock, so bits set while this pass
            // runs survive for the next pass.
            mDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        OnboardingViewModel mStudent = student;
        String string1 = null;
        String string2 = null;
        if ((mDirtyFlags & 7) != 0) {
            // A null model gives a null list, so null is registered in slot 0 and both texts are
            // set to null.
            if (mStudent != null) {
                jList = mStudent.getStudentTypeList();
            } else {
                jList = null;
            }
            // Field 0 here is the same id that onFieldChange reacts to by setting bit 1.
            updateRegistration(0, jList);
            StudentType type1 = null;
            StudentType type2 = null;
            // Index 1 feeds secondaryText and index 0 feeds primaryText; e.g. a list [A, B, C]
            // shows A and B, while a list holding only A leaves secondaryText null, because
            // getFromList returns null past the end.
            if (jList != null) {
                type2 = getFromList(jList, 1);
                type1 = getFromList(jList, 0);
            }
            // A null entry in the list leaves its text null as well.
            if (type2 != null) {
                string2 = type2.getName();
            }
            if (type1 != null) {
                string1 = type1.getName();
            }
        }
        // This uses the same mask as above, so the texts are written on every pass that found any
        // flag set, including after a null model.
        if ((mDirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(primaryText, string1);
            TextViewBindingAdapter.setText(secondaryText, string2);
        }
    }

    @Override
    protected final boolean onFieldChange(int fieldId, Object obj, int mLocalFieldId) {
        // Only registration slot 0, the student-type list, is handled; any other id reports no
        // change.
        switch (fieldId) {
            case 0:
                // The third argument must also be 0 for the change to count.
                if (mLocalFieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    // Setting bit 1 alone is enough, because mask 7 includes it and the next pass
                    // then rebinds both texts.
                    dirtyFlags |= 1;
                }
                return true;
        }
        return false;
    }
}
