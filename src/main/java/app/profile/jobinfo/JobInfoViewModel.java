/*
 * Holds the two observable lists the job-info screen binds to. Each load method returns if its
 * list already has items; otherwise it reads the stored copy. When the stored copy is missing or
 * empty, it starts a server request whose callback appends to the same list.
 */
package app.profile.jobinfo;

import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModel;

import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.ListJobType;

public final class JobInfoViewModel extends ViewModel {
	final ObservableArrayList<ChucvuObj> chucvuLiveData = new ObservableArrayList<>();
	final ObservableArrayList<JobTypeObj> jobTypeLiveData = new ObservableArrayList<>();

	public final ObservableArrayList<ChucvuObj> getChucvuLiveData() {
		return chucvuLiveData;
	}

	public final ObservableArrayList<JobTypeObj> getJobTypeLiveData() {
		return jobTypeLiveData;
	}

	private ListChucvu chucvuList;

	public final void loadJobTypes(final Context context) {
		if (!jobTypeLiveData.isEmpty()) {
			return;
		}
		ListJobType jobTypeList = ListJobType.getLocalListJobType(context);

		if (jobTypeList != null && jobTypeList.getData() != null && !jobTypeList.getData().isEmpty()) {
			// Example: a stored list of three job types fills the list with three items, and the
			// first gets status "1", which JobTypeAdapter.setItems then counts as one selection.
			jobTypeLiveData.addAll(jobTypeList.getData());
			// Same preselection as the server path.
			jobTypeLiveData.get(0).setStatus("1");
		}
		else {
			new ServerRequestTask(context, new JobTypeLoadCallback(this, context)).execute();
		}
	}

	public final void loadChucvu(final Context context) {
		if (!chucvuLiveData.isEmpty()) {
			return;
		}
		chucvuList = ListChucvu.getLocalListChucvu(context);

		if (chucvuList !=null && chucvuList.getData() != null && !chucvuList.getData().isEmpty()) {
			chucvuLiveData.addAll(chucvuList.getData());
		}
		else {
			new ServerRequestTask(context, new ChucvuLoadCallback(this, context)).execute();
		}
	}
}
