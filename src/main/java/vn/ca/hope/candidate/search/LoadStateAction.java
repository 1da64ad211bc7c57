/*
 * Switches the job result screen between three looks according to the paging source's refresh
 * state: error, loaded and loading. Error and loaded each apply a constraint set, then fall
 * through to the shared tail that hides and stops the shimmer. Loading instead shows and starts
 * the shimmer and returns early. A refresh state of none of these types returns without changing
 * anything.
 */
package vn.ca.hope.candidate.search;

import android.view.View;

import app.databinding.ListScreenBinding;
import vn.ca.hope.candidate.R;

final class LoadStateAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {

    final JobResultFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object state) {
        // Only the source refresh state is read, so append and prepend states never change the
        // screen layout.
        androidx.paging.CombinedLoadStates loadStates = (androidx.paging.CombinedLoadStates) state;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadStates, "loadState");
        androidx.paging.LoadState refresh = loadStates.getSource().getRefresh();
        View view;
        // The constraint set is applied before the visibility calls because ConstraintSet.applyTo
        // also sets visibility for the views it holds constraints for. The explicit setVisibility
        // calls that follow therefore have the final say.
        if(refresh instanceof androidx.paging.LoadState.Error) {
           // failed: show the error layout and hide the results
           applyLayoutDescription(fragment.getBinding().footerLayout, R.xml.job_result_error);
           view = fragment.getBinding().filterBar.getRoot();
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutErr.root");
           view.setVisibility(View.VISIBLE);
           view = fragment.getBinding().secondLabel;
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.txtKeyword");
           view.setVisibility(View.GONE);
           view = fragment.getBinding().secondList;
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqKeyword");
           view.setVisibility(View.GONE);
           view = fragment.getBinding().firstList;
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqJob");
           view.setVisibility(View.GONE);
        } else {
           // Loaded mirrors the error case: filterBar's root is hidden, and secondLabel and both
           // lists are shown.
           if(refresh instanceof androidx.paging.LoadState.NotLoading) {
              // loaded: show the results
              applyLayoutDescription(fragment.getBinding().footerLayout, R.xml.job_result_loaded);
              view = fragment.getBinding().filterBar.getRoot();
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutErr.root");
              view.setVisibility(View.GONE);
              view = fragment.getBinding().secondLabel;
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.txtKeyword");
              view.setVisibility(View.VISIBLE);
              view = fragment.getBinding().firstList;
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqJob");
              view.setVisibility(View.VISIBLE);
              view = fragment.getBinding().secondList;
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqKeyword");
              view.setVisibility(View.VISIBLE);
           } else {
              // This branch hides the error layout, the keyword text and both lists, then shows
              // the shimmer and starts it.
              if(refresh instanceof androidx.paging.LoadState.Loading) {
                 // loading: hide everything and run the shimmer
                 view = fragment.getBinding().filterBar.getRoot();
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutErr.root");
                 view.setVisibility(View.GONE);
                 view = fragment.getBinding().secondLabel;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.txtKeyword");
                 view.setVisibility(View.GONE);
                 view = fragment.getBinding().firstList;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqJob");
                 view.setVisibility(View.GONE);
                 view = fragment.getBinding().secondList;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqKeyword");
                 view.setVisibility(View.GONE);
                 view = fragment.getBinding().statusBar.shimmerContainer;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loading.shimmerLayout");
                 view.setVisibility(View.VISIBLE);
                 // The shimmer is started only after it is made visible. No constraint set is
                 // applied here, so the layout keeps whatever the last error or loaded state set.
                 fragment.getBinding().statusBar.shimmerContainer.startShimmer();
              }
              // Returning here skips the shared tail, which would otherwise hide and stop the
              // shimmer just started. A refresh state of an unknown type also ends here with no
              // change.
              return kotlin.Unit.INSTANCE;
           }

        }

        // Shared by the first two branches: the shimmer is hidden and stopped.
        view = fragment.getBinding().statusBar.shimmerContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loading.shimmerLayout");
        view.setVisibility(View.GONE);
        fragment.getBinding().statusBar.shimmerContainer.stopShimmer();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Puts the constraint set of a load state (an xml resource) on the screen's root; the
     * ConstraintLayout in the build has no loadLayoutDescription, so a ConstraintSet does it.
     */
    private static void applyLayoutDescription(androidx.constraintlayout.widget.ConstraintLayout layout, int description) {
        // A fresh set on each call means no constraints carry over from a previous state. load
        // reads them from the xml resource, and applyTo pushes them onto the layout.
        androidx.constraintlayout.widget.ConstraintSet set = new androidx.constraintlayout.widget.ConstraintSet();
        set.load(layout.getContext(), description);
        set.applyTo(layout);
    }

    LoadStateAction(JobResultFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
