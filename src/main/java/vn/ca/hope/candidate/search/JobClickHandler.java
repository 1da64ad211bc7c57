package vn.ca.hope.candidate.search;

import android.view.View;

import com.vn.nm.networking.objects.search.result.Data;

import vn.ca.hope.candidate.detail.JobDetailActivity;

/**
 * Arguments are the clicked view, a Number and the item. Only Data items open JobDetailActivity
 * with their job id; others do nothing.
 */
final class JobClickHandler extends i6.n_2 implements h6.q_2 {
    final SalaryResultFragment resultsFragment;

    JobClickHandler(SalaryResultFragment salaryResultFragment) {
        super(3);
        resultsFragment = salaryResultFragment;
    }

    @Override
    public final Object f(Object p1, Object p2, Object p3) {
        View view = (View) p1;
        ((Number) p2).intValue();
        i6.m_2.f(view, "<anonymous parameter 0>");
        if (p3 instanceof Data) {
            String jobId = ((Data) p3).getJobId();
            JobDetailActivity.start3(resultsFragment.requireActivity(), jobId);
        }
        return X5.r_2.a;
    }
}
