/*
 * Hosts the job-position and job-type pickers. It builds the view model, both adapters and the
 * analytics click handler, hands them all to the fragment_step4_onboarding binding, and starts
 * both list loads once the view exists. The query methods read the selection state back from the
 * adapters.
 */
package app.profile.jobinfo;

import app.databinding.ChucvuListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import vn.ca.hope.candidate.R;

public class JobInfoFragment extends Fragment {

	private JobInfoViewModel viewModel;
	private ChucvuAdapter chucvuAdapter;
	private JobTypeAdapter jobTypeAdapter;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Scoped to this fragment, so it and its loaded lists outlive view recreation, while the
		// adapters below are rebuilt on every call.
		viewModel = ViewModelProviders.of(this).get(JobInfoViewModel.class);
		ProfileAnalytics analytics = new ProfileAnalytics(this);
		jobTypeAdapter = new JobTypeAdapter();
		chucvuAdapter = new ChucvuAdapter();

		ChucvuListBinding binding = (ChucvuListBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_step4_onboarding, container, false);
		binding.setFilterModel(viewModel);
		binding.setClickHandler(analytics);
		binding.setChucvuModel(chucvuAdapter);
		binding.setJobTypeModel(jobTypeAdapter);
		binding.setLifecycleOwner(this);
		return binding.getRoot();
	}

	public final boolean hasChucvu() {
		// The adapter starts each new view at -1, so this stays false until a position row is
		// clicked; job-type choices instead live on the item statuses in the view model list.
		return chucvuAdapter.getSelectedPosition() >= 0;
	}

	public final boolean hasJobTypeSelected()
	{
		return jobTypeAdapter.getSelectedCount() > 0;
	}

	public final int getSelectedChucvuPosition() {
		return chucvuAdapter.getSelectedPosition();
	}

	public final JobInfoViewModel getViewModel() {
		return viewModel;
	}

    @Override
    public final void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Both loads return at once when their list already has items, so a recreated view does
        // not fetch again.
        viewModel.loadChucvu(getContext());
		viewModel.loadJobTypes(getContext());
    }
}
