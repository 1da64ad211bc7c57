/*
 * Server callback used by JobInfoViewModel.loadJobTypes when no stored job-type list is found.
 * handleResponse parses the data array into jobTypeList and accepts it only for status 1 and a
 * non-empty list; it logs any exception and returns false. onComplete then appends that list to
 * the view model's observable list and marks its first entry as chosen.
 */
package app.profile.jobinfo;

import android.content.Context;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.ListJobType;

final class JobTypeLoadCallback implements ServerRequestTask.RequestCallback{
	final JobInfoViewModel viewModel;
	final Context context;

	JobTypeLoadCallback(JobInfoViewModel viewModel, Context context) {
		this.viewModel = viewModel;
		this.context = context;
	}

	ListJobType jobTypeList;

	@Override
	public final String buildRequestBody(CandidateApiClient client) {
		return client.getJobTypes();
	}

	@Override
	public final boolean handleResponse(JSONObject response) {
		try {
			if (response.getInt("status") == 1) {
				jobTypeList = ListJobType.getFromJson(response.getJSONArray("data"));
				if (jobTypeList.getData() != null && !jobTypeList.getData().isEmpty()) {
					// cache the list on the device
					jobTypeList.saveToLocal(context);
					return true;
				}
			}
		}
		catch (Exception e) {
			ErrorLogger.log(e);
		}
		return false;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onComplete() {
		// onComplete reads jobTypeList as set by handleResponse, which returns true only after
		// finding that list non-empty.
		viewModel.jobTypeLiveData.addAll(jobTypeList.getData());
		// Preselects the first job type.
		viewModel.jobTypeLiveData.get(0).setStatus("1");
	}
}
