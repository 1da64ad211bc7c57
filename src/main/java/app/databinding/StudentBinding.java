/*
 * Base binding for a layout with one OnboardingViewModel variable and one observed field slot.
 * Subclasses store the model in student and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.onboarding.OnboardingViewModel;

public abstract class StudentBinding extends ViewDataBinding {
    protected OnboardingViewModel student;

    protected StudentBinding(Object bindingComponent, View view) {
        super(bindingComponent, view, 1);
    }

    public abstract void setStudent(OnboardingViewModel viewModel);
}
