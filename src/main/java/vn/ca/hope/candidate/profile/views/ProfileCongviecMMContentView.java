/*
 * Lets the candidate check several job types and save them. onCreate makes a JobTypeStore and
 * hands it, with this listener, to a ProfileJobTypeFragment. loadJobTypes fills the store from
 * local storage and the user's saved names, and toggles call markJobTypeChanged. saveJobTypes
 * collects the checked rows, submits them, and on success writes them to the local user and closes
 * with a refresh result. The changed flag decides whether back closes the screen or asks first.
 */
package vn.ca.hope.candidate.profile.views;

import app.profile.ImageTextDialog;
import app.profile.contracts.JobTypeSelectListener;
import app.profile.fragments.ProfileJobTypeFragment;
import candidate.profile.JobTypeStore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.objects.ListJobType;
import vn.ca.hope.candidate.objects.User;

/**
 * Screen for choosing the wished job types (several may be checked). The job type list comes from
 * local storage, the saved names from the local user; saving goes through api/candidate-crud/update
 * (job_type, job_type_id).
 */
public class ProfileCongviecMMContentView extends BaseActivity implements JobTypeSelectListener {
    //Data
    private User user;
    /**
     * The same store is handed to the fragment in onCreate, so saveJobTypes reads the row statuses
     * the fragment works on.
     */
    private JobTypeStore jobTypePresenter;
    //UI
    private ProfileCongviecMMContentView activity;
    private ProfileJobTypeFragment jobTypeFragment;

    /**
     * Set when a row is checked or unchecked; leaving then asks first.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_congviec);
        activity = this;
        user = User.getLocalUser(activity);
        jobTypePresenter = new JobTypeStore();
        // After recreation the fragment manager may already hold the fragment; reusing it keeps a
        // second copy out of the container.
        jobTypeFragment = (ProfileJobTypeFragment) getSupportFragmentManager().findFragmentById(R.id.congviec_container);
        if (jobTypeFragment == null) {
            jobTypeFragment = new ProfileJobTypeFragment();
        }
        // Listener and store are set on every onCreate, even for a reused fragment, because a new
        // JobTypeStore is made each time.
        jobTypeFragment.setListener(this);
        jobTypeFragment.setPresenter(jobTypePresenter);
        // Added only when not already attached, so the same fragment is never added twice.
        if (!jobTypeFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.congviec_container, jobTypeFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * The list is read again from local storage, so the rows start from the saved names (the
     * adapter checks those whose name is in the user's job_type).
     */
    public void loadJobTypes() {
        try {
            // The callback decides the save button: shown on success, hidden on failure.
            jobTypePresenter.fetchJobTypes(activity, new JobTypeStore.JobTypeListener() {
                @Override
                public void onSuccess() {
                    jobTypeFragment.showSaveButton();
                }

                @Override
                public void onFailure() {
                    jobTypeFragment.hideSaveButton();
                }
            });
            // Rows are set before the saved value, so the fragment's loadJobTypes sees both. A
            // null job_type is passed as an empty string.
            jobTypePresenter.setJobTypes(ListJobType.getLocalListJobType(activity).getData());
            jobTypePresenter.setValue(user.getJob_type() == null ? "" : user.getJob_type());
            jobTypeFragment.loadJobTypes();
            // Reset after loading so the freshly drawn rows do not count as unsaved changes, and
            // back closes without asking.
            changed = false;
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    /**
     * Any toggle sets the flag, even one that undoes an earlier toggle. Only loadJobTypes clears
     * it.
     */
    public void markJobTypeChanged() {
        changed = true;
    }

    /**
     * Sends the checked rows (status "1") as comma-separated ids and names.
     */
    public void saveJobTypes() {
        final ArrayList<String> ids = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        // Rows are taken in the store's list order. A row counts only when its status is exactly
        // "1"; a null status is skipped because equals is called on the literal.
        for (JobTypeObj jobType : jobTypePresenter.getJobTypes()) {
            if ("1".equals(jobType.getStatus())) {
                ids.add(jobType.getJob_type_id());
                names.add(jobType.getJob_type_name());
            }
        }
        // With nothing checked, a dialog asks for a choice and no request is sent.
        if (ids.size() == 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getString(R.string.title_signup_dialog));
            dialog.setMessage(getString(R.string.msg_profile_congviec_nocongviec));
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Example: checked rows with ids 4 and 9, named A and B, give jobTypeId "4,9" and
            // jobType "A,B". Both strings keep the same order, so positions pair up.
            final String jobTypeId = String.join(",", ids);
            final String jobType = String.join(",", names);
            jobTypePresenter.submitJobType(activity, jobTypeId, jobType, new JobTypeStore.JobTypeListener() {
                @Override
                public void onSuccess() {
                    // Save to local
                    user.setJob_type(jobType);
                    user.setJob_type_id(jobTypeId);
                    user.saveToLocal(activity);
                    Intent data = new Intent();
                    data.putExtra("refresh", true);
                    setResult(RESULT_OK, data);
                    // Calling finish() directly skips onBackPressed, so the changed flag does not
                    // bring up the exit dialog after a save.
                    finish();
                }

                @Override
                public void onFailure() {
                    // On failure the screen stays open and the checked rows are kept.
                    ViewUtils.showToast(getApplicationContext());
                }
            });
        }
    }

    public void showJobTypeInfo() {
        (new ImageTextDialog(activity, getResources().getString(R.string.profile_activity_title_job_type),
                R.drawable.img_popup_congviec)).show();
    }

    /**
     * Asks before marking the job type hint as checked; once checked the hint button is hidden.
     */
    public void showDeleteConfirm() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getResources().getString(R.string.title_profile_congviec_remove));
            dialog.setMessage(jobTypePresenter.getHint());
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // Success and failure both hide the save button and close the dialog, so a
                    // failed call ends the same way as a successful one.
                    jobTypePresenter.loadJobTypeStatus(activity, new JobTypeStore.JobTypeListener() {
                        @Override
                        public void onSuccess() {
                            jobTypeFragment.hideSaveButton();
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            jobTypeFragment.hideSaveButton();
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.setIcon(getResources().getDrawable(R.drawable.delete_image));
            dialog.show();
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with unsaved checks shows the exit dialog instead of closing.
        if (changed) {
            ViewUtils.showExitDialog(this);
        } else {
            // With no changes, back closes normally and no result is set, so the caller gets no
            // refresh extra.
            super.onBackPressed();
        }
    }
}
