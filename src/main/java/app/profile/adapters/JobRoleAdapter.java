/*
 * Lists job roles as single-choice rows. Tapping an unselected role marks it, clears the status
 * flag on every role with another id, and puts it in the last slot of the shared selectedRoles
 * list. The follow-up depends on which constructor was used: one stores an ApplyActions and calls
 * reloadJobRoles, the other stores a ProfileEditCallback and calls resetJobRoleList on it as a
 * ProfileEditController. replaceJobRoles swaps in a new list and rebinds every row.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import app.jobapply.ApplyActions;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public final class JobRoleAdapter extends RecyclerView.Adapter {
    private ApplyActions applyListener;
    private ArrayList<JobRoleObj> jobRoles;
    private ProfileEditCallback editCallback;
    private EducationPresenter profileListener;
    private ArrayList<JobRoleObj> selectedRoles;

    /**
     * Constructor for the apply flow. editCallback stays null, and the click handler uses that to
     * choose reloadJobRoles.
     */
    public JobRoleAdapter(ArrayList jobRoles, ArrayList selectedRoles, ApplyActions applyListener, EducationPresenter profileListener) {
        this.jobRoles = jobRoles;
        this.selectedRoles = selectedRoles;
        this.applyListener = applyListener;
        this.profileListener = profileListener;
    }

    /**
     * Constructor for the profile edit flow. applyListener stays null, and the click handler uses
     * that to choose resetJobRoleList.
     */
    public JobRoleAdapter(ArrayList jobRoles, ArrayList selectedRoles, ProfileEditCallback editCallback, EducationPresenter profileListener) {
        this.jobRoles = jobRoles;
        this.selectedRoles = selectedRoles;
        this.editCallback = editCallback;
        this.profileListener = profileListener;
    }

    @Override
    public final int getItemCount() {
        return this.jobRoles.size();
    }

    public final void replaceJobRoles(ArrayList<JobRoleObj> newJobRoles) {
        // Copies into a fresh list, so later changes to the caller's list do not change the
        // adapter's rows. The role objects themselves are still shared.
        this.jobRoles = new ArrayList<JobRoleObj>();
        this.jobRoles.addAll(newJobRoles);
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final JobRoleObj jobRole = this.jobRoles.get(position);
            JobRoleViewHolder viewHolder = (JobRoleViewHolder) holder;
            viewHolder.roleName.setText(jobRole.getJob_role_name());
            viewHolder.roleContainer.setOnClickListener(new View.OnClickListener() {
                // Marks the profile presenter active on every tap, even on an already selected
                // role. The presenter must be a CandidateProfile, or the cast throws at tap time,
                // outside the bind try block.
                @Override
                public final void onClick(View v) {
                    ((CandidateProfile) JobRoleAdapter.this.profileListener).setActive(true);
                    // A role already marked selected gets no further change.
                    if (!jobRole.isStatus()) {
                        jobRole.setStatus(true);
                        // Replaces the last entry rather than clearing the list, so selectedRoles
                        // keeps its size, or grows from zero to one.
                        if (JobRoleAdapter.this.selectedRoles.size() > 0) {
                            JobRoleAdapter.this.selectedRoles.remove(JobRoleAdapter.this.selectedRoles.size() - 1);
                        }
                        JobRoleAdapter.this.selectedRoles.add(jobRole);
                        // Compares by id, so any role that shares the tapped id keeps its status.
                        for (int i = 0; i < JobRoleAdapter.this.jobRoles.size(); i++) {
                            if (!JobRoleAdapter.this.jobRoles.get(i).getId().equals(jobRole.getId())) {
                                JobRoleAdapter.this.jobRoles.get(i).setStatus(false);
                            }
                        }
                        // Each constructor leaves exactly one of the two listeners null, so
                        // exactly one of these branches runs. The adapter does not rebind rows
                        // itself here.
                        if (JobRoleAdapter.this.editCallback == null) {
                            JobRoleAdapter.this.applyListener.reloadJobRoles();
                        }
                        if (JobRoleAdapter.this.applyListener == null) {
                            ((ProfileEditController) JobRoleAdapter.this.editCallback).resetJobRoleList();
                        }
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppEventUtils.inflateView(parent, R.layout.reset_job_role_layout, parent, false);
        return new JobRoleViewHolder(view);
    }

    /**
     * Only roleName and roleContainer are kept. roleContainer is the tap target.
     */
    public final class JobRoleViewHolder extends RecyclerView.ViewHolder {
        public TextView roleName;
        public RelativeLayout roleContainer;

        public JobRoleViewHolder(View view) {
            super(view);
            this.roleName = (TextView) view.findViewById(R.id.role_title);
            CircleImageView header = (CircleImageView) view.findViewById(R.id.job_role_avatar);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_job_role);
            this.roleContainer = (RelativeLayout) view.findViewById(R.id.job_role_content_item);
        }
    }
}
