package vn.ca.hope.candidate.search;

import android.view.View;

import app.databinding.ListScreenBinding;

/**
 * Switches the result screen between three layouts by the runtime type of refresh. A type outside
 * the three handled ones changes nothing.
 */
final class LoadStateAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {

    final JobResultFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object state) {
        F0.m_2 loadStates = (F0.m_2) state;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadStates, "loadState");
        F0.C_2 refresh = loadStates.a().f();
        View view;
        // This branch shows the error layout and hides the keyword text and both lists. Throughout
        // this method, 0 is View.VISIBLE and 8 is View.GONE.
        if(refresh instanceof F0.C_2.a_2) {
           // failed: show the error layout and hide the results
           ((ListScreenBinding) fragment.getBinding()).footerLayout.r(2132148228);
           view = ((ListScreenBinding) fragment.getBinding()).layoutErr.getRoot();
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutErr.root");
           view.setVisibility(0);
           view = ((ListScreenBinding) fragment.getBinding()).txtKeyword;
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.txtKeyword");
           view.setVisibility(8);
           view = ((ListScreenBinding) fragment.getBinding()).rvlqKeyword;
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqKeyword");
           view.setVisibility(8);
           view = ((ListScreenBinding) fragment.getBinding()).rvlqJob;
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqJob");
           view.setVisibility(8);
        } else {
           // This branch hides the error layout and shows the keyword text and both lists.
           if(refresh instanceof F0.C_2.c_2) {
              // loaded: show the results
              ((ListScreenBinding) fragment.getBinding()).footerLayout.r(2132148227);
              view = ((ListScreenBinding) fragment.getBinding()).layoutErr.getRoot();
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutErr.root");
              view.setVisibility(8);
              view = ((ListScreenBinding) fragment.getBinding()).txtKeyword;
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.txtKeyword");
              view.setVisibility(0);
              view = ((ListScreenBinding) fragment.getBinding()).rvlqJob;
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqJob");
              view.setVisibility(0);
              view = ((ListScreenBinding) fragment.getBinding()).rvlqKeyword;
              kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqKeyword");
              view.setVisibility(0);
           } else {
              // This branch hides the error layout, the keyword text and both lists, then shows
              // the shimmer and calls its b().
              if(refresh instanceof F0.C_2.b_2) {
                 // loading: hide everything and run the shimmer
                 view = ((ListScreenBinding) fragment.getBinding()).layoutErr.getRoot();
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.layoutErr.root");
                 view.setVisibility(8);
                 view = ((ListScreenBinding) fragment.getBinding()).txtKeyword;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.txtKeyword");
                 view.setVisibility(8);
                 view = ((ListScreenBinding) fragment.getBinding()).rvlqJob;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqJob");
                 view.setVisibility(8);
                 view = ((ListScreenBinding) fragment.getBinding()).rvlqKeyword;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.rvlqKeyword");
                 view.setVisibility(8);
                 view = ((ListScreenBinding) fragment.getBinding()).loading.shimmerLayout;
                 kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loading.shimmerLayout");
                 view.setVisibility(0);
                 ((ListScreenBinding) fragment.getBinding()).loading.shimmerLayout.b();
              }
              // The early return means the shimmer step below runs only after the first two
              // branches.
              return kotlin.Unit.INSTANCE;
           }

        }

        // Shared by the first two branches: the shimmer is hidden and its c() is called.
        view = ((ListScreenBinding) fragment.getBinding()).loading.shimmerLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.loading.shimmerLayout");
        view.setVisibility(8);
        ((ListScreenBinding) fragment.getBinding()).loading.shimmerLayout.c();
        return kotlin.Unit.INSTANCE;
    }

    LoadStateAction(JobResultFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
