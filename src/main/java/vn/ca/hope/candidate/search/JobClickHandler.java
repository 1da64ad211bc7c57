/*
 * Handles a click on an item of the salary results list. When the clicked item is a search result
 * Data object, it opens the job detail screen for that item's job id, started from the fragment's
 * hosting activity; any other item is ignored.
 */
package vn.ca.hope.candidate.search;

import android.view.View;

import com.vn.nm.networking.objects.search.result.Data;

import vn.ca.hope.candidate.detail.JobDetailActivity;

final class JobClickHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {
    final SalaryResultFragment resultsFragment;

    JobClickHandler(SalaryResultFragment salaryResultFragment) {
        super(3);
        resultsFragment = salaryResultFragment;
    }

    @Override
    public final kotlin.Unit invoke(Object p1, Object p2, Object p3) {
        // The three arguments are the clicked view, its position and the item; a second argument
        // that is not a Number fails the cast.
        View view = (View) p1;
        ((Number) p2).intValue();
        // Throws if the view argument is null, as Kotlin does for a non-null parameter.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        if (p3 instanceof Data) {
            String jobId = ((Data) p3).getJobId();
            JobDetailActivity.startForResult(resultsFragment.requireActivity(), jobId);
        }
        return kotlin.Unit.INSTANCE;
    }
}
