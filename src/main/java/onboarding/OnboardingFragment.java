/*
 * Shows the category-choice screen. onCreateView inflates the layout, gets a view model scoped to
 * this fragment, gives it the navigator, loads the categories and then draws them as chips into
 * container_category. submit() later asks the same view model to check the choices and send them.
 * setListener must be called before the view is created, and the fragment must have a context
 * whenever these methods run.
 */
package onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import vn.ca.hope.candidate.R;

public final class OnboardingFragment extends Fragment {

    private OnboardingViewModel viewModel;
    private ConstraintLayout layout;
    /**
     * Set only through setListener; onCreateView throws if this is still null when the view is
     * built.
     */
    private OnboardingNavigator listener;

    public LinkedHashMap _$_findViewCache = new LinkedHashMap();

    /**
     * Does nothing until onCreateView has set the view model. It throws if the fragment has no
     * context.
     */
    public final void submit() {
        OnboardingViewModel onboardingViewModel = this.viewModel;
        if (onboardingViewModel != null) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            onboardingViewModel.submitCategories(context);
        }
    }

    public final void setListener(OnboardingNavigator onboardingNavigator) {
        Intrinsics.checkNotNullParameter(onboardingNavigator, "studentStep2Listener");
        this.listener = onboardingNavigator;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_st_step2_onboarding, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…arding, container, false)");
        this.layout = (ConstraintLayout) inflate.findViewById(R.id.container_category);
        // The model is scoped to this fragment, so a view created again gets the same instance,
        // and its loaded categories and choices survive.
        OnboardingViewModel onboardingViewModel = ViewModelProviders.of(this).get(OnboardingViewModel.class);
        this.viewModel = onboardingViewModel;
        if (onboardingViewModel != null) {
            OnboardingNavigator onboardingNavigator = this.listener;
            if (onboardingNavigator != null) {
                onboardingViewModel.setListener(onboardingNavigator);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("studentStep2Listener");
                throw null;
            }
        }
        OnboardingViewModel onboardingViewModel2 = this.viewModel;
        if (onboardingViewModel2 != null) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            // Loading must come before rendering, because renderCategories draws one chip per
            // category already in the list; an empty list leaves the container empty.
            onboardingViewModel2.loadCategories(context);
        }
        OnboardingViewModel onboardingViewModel3 = this.viewModel;
        if (onboardingViewModel3 != null) {
            ConstraintLayout constraintLayout = this.layout;
            Intrinsics.checkNotNull(constraintLayout);
            Context context2 = getContext();
            Intrinsics.checkNotNull(context2);
            // Runs each time the view is created, on a new layout. Chips come back selected
            // because their look is read from each category's choose flag.
            onboardingViewModel3.renderCategories(constraintLayout, context2);
        }
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops cached view lookups so they do not outlive the destroyed view.
        _$_findViewCache.clear();
    }
}
