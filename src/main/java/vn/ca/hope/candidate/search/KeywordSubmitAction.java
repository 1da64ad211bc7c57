/*
 * For a string item, starts a coroutine in the fragment's view lifecycle scope that runs
 * RelevantKeywordSuspend with that keyword; other items are ignored.
 */
package vn.ca.hope.candidate.search;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

final class KeywordSubmitAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    final JobResultFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");

        if(item instanceof String) {
           // Using the view lifecycle rather than the fragment's own means the coroutine is
           // cancelled when the view is destroyed, even if the fragment survives.
           // getViewLifecycleOwner throws IllegalStateException when no view exists.
           LifecycleOwner owner = fragment.getViewLifecycleOwner();
           kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
           // run the suggestion search in the view lifecycle scope
           kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                   kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new RelevantKeywordSuspend(fragment, item).invoke(continuation));
        }

        return kotlin.Unit.INSTANCE;
    }

    KeywordSubmitAction(JobResultFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
