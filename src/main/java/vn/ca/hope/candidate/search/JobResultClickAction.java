/*
 * Item-click callback for the job result list. When the clicked item is a result Data entry, it
 * opens the job detail screen for that entry's job id from the fragment's activity; other item
 * types are ignored.
 */
package vn.ca.hope.candidate.search;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.vn.nm.networking.objects.search.result.Data;

import vn.ca.hope.candidate.detail.JobDetailActivity;

final class JobResultClickAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function3<Object, Object, Object, kotlin.Unit> {

    final JobResultFragment fragment;

    @Override
    public final kotlin.Unit invoke(Object v, Object position, Object item) {
        View view = (View) v;
        ((Number) position).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        if(item instanceof Data) {
           Fragment f = fragment;
           String jobId = ((Data) item).getJobId();
           // requireActivity throws IllegalStateException if the fragment is no longer attached.
           JobDetailActivity.startForResult(f.requireActivity(), jobId);
        }

        return kotlin.Unit.INSTANCE;
    }

    JobResultClickAction(JobResultFragment fragment) {
        super(3);
        this.fragment = fragment;
    }
}
