/*
 * Server callback used by JobInfoViewModel.loadChucvu when no stored position list is found.
 * buildRequestBody asks the API client for the job-position request, handleResponse parses the
 * data array into chucvuList, and onComplete appends that list to the view model's observable
 * list. onComplete therefore depends on the chucvuList that handleResponse sets.
 */
package app.profile.jobinfo;

import android.content.Context;

import org.json.JSONObject;

import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.ListChucvu;

final class ChucvuLoadCallback implements ServerRequestTask.RequestCallback{
	final JobInfoViewModel viewModel;
	final Context context;

	ChucvuLoadCallback(JobInfoViewModel viewModel, Context context) {
		this.viewModel = viewModel;
		this.context = context;
	}

	@Override
	public final String buildRequestBody(CandidateApiClient client) {
		return client.listJobPositions();
	}

	ListChucvu chucvuList;

	@Override
	public final boolean handleResponse(JSONObject response) {
		try {
			// Returns true only for status 1 with a non-empty data array; a missing key or a parse
			// error is logged and gives false.
			if (response.getInt("status") == 1) {
				chucvuList = ListChucvu.getFromJson(response.getJSONArray("data"));
				if (chucvuList.getData() != null && !chucvuList.getData().isEmpty()) {
					// cache the list on the device
					chucvuList.saveToLocal(context);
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
		viewModel.chucvuLiveData.addAll(chucvuList.getData());
	}
}
