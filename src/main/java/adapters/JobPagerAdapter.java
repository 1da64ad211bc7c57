/*
 * Builds one nearby_job_page view per Job in the list, filling in title, employer name and salary,
 * and wiring the close button to the BottomSheetListener. The ViewPager creates and removes these
 * pages through instantiateItem and destroyItem, with the page view itself as the key.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import listeners.BottomSheetListener;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.Job;

/**
 * The job cards in the sheet under the nearby map, one page a job: title, employer, salary; the
 * close button hides the sheet. The job list is kept by reference.
 */
public final class JobPagerAdapter extends PagerAdapter {
    /**
     * A raw List, so each element is cast to Job when its page is built; a non-Job element fails
     * there with ClassCastException.
     */
    private final List jobs;
    private final BottomSheetListener sheetListener;

    public JobPagerAdapter(FragmentManager fragmentManager, List jobs, BottomSheetListener sheetListener) {
        this.jobs = jobs;
        this.sheetListener = sheetListener;
    }

    @Override
    public final int getCount() {
        return jobs.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as gone, so after notifyDataSetChanged the pager
        // destroys all pages and rebuilds them from the current list, keeping them in step with
        // the shared list.
        return POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final Job job = (Job) jobs.get(position);
        // The page is filled before it is added; a job without an employer shows an empty employer
        // line instead of throwing.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.nearby_job_page, container, false);
        ((TextView) page.findViewById(R.id.nearby_job_title)).setText(job.getJob_title());
        ((TextView) page.findViewById(R.id.nearby_job_employer)).setText(job.getJob_employer() == null ? "" : job.getJob_employer().getName());
        ((TextView) page.findViewById(R.id.nearby_job_salary)).setText(job.getSalary_description());
        page.findViewById(R.id.nearby_job_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetListener.hideSheet();
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
