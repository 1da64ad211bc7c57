package vn.ca.hope.candidate.profile.views;

import app.profile.contracts.DegreeView;
import app.profile.fragments.ProfileDegreeFragment;
import candidate.profile.DegreeManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.User;

/**
 * Screen for choosing the highest degree. The degree list comes from local storage, the saved
 * degree from the local user; saving goes through api/candidate-crud/update (degree, degree_id).
 */
public class ProfileBangcapContentView extends BaseActivity implements DegreeView {
    //Data
    private User user;
    private ListDegree degreeList;
    private DegreeManager degreePresenter;
    //UI
    private ProfileBangcapContentView activity;
    private ProfileDegreeFragment degreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_bangcap);
        activity = this;
        user = User.getLocalUser(activity);
        degreeList = ListDegree.getLocalListDegree(activity);
        degreePresenter = new DegreeManager();
        degreeFragment = (ProfileDegreeFragment) getSupportFragmentManager().findFragmentById(R.id.bangcap_container);
        if (degreeFragment == null) {
            degreeFragment = new ProfileDegreeFragment();
        }
        degreeFragment.setListener(this);
        degreeFragment.setPresenter(degreePresenter);
        if (!degreeFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.bangcap_container, degreeFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Fills the presenter from the local lists: the degree title is the user's degree name and the
     * degree name field holds the user's degree id, which the fragment parses to mark the row.
     */
    public void loadUserDegree() {
        try {
            degreePresenter.getProfileStatus(activity, new DegreeManager.DegreeCallback() {
                @Override
                public void onSuccess() {
                    degreeFragment.showContent();
                }

                @Override
                public void onFailure() {
                    degreeFragment.hideContent();
                }
            });
            degreePresenter.setDegrees(degreeList.getData());
            degreePresenter.setDegreeTitle(user.getDegree() == null ? "" : user.getDegree());
            degreePresenter.setDegreeName(user.getDegree_id() == null ? "" : user.getDegree_id());
            degreeFragment.loadDegrees();
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    /**
     * A row was tapped: the list is drawn again with the tapped degree marked.
     */
    public void applyDegreeSelection() {
        degreeFragment.selectDegree(activity, degreePresenter.getDegrees(), degreePresenter.getSelectedIndex());
    }

    /**
     * Saves the chosen degree. The presenter holds the degree name in degreeId and the id in
     * degreeDescription (see DegreeAdapter).
     */
    public void addDegree() {
        if (degreePresenter.getDegreeDescription() == null || degreePresenter.getDegreeDescription().equals("")
                || degreePresenter.getDegreeDescription().equals("0")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getString(R.string.title_signup_dialog));
            dialog.setMessage(getString(R.string.msg_profile_bangcap_nobangcap));
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            degreePresenter.saveDegree(activity, degreePresenter.getDegreeDescription(), degreePresenter.getDegreeId(),
                    new DegreeManager.DegreeCallback() {
                @Override
                public void onSuccess() {
                    // Save to local
                    user.setDegree(degreePresenter.getDegreeId());
                    user.setDegree_id(degreePresenter.getDegreeDescription());
                    user.saveToLocal(activity);
                    Intent data = new Intent();
                    data.putExtra("refresh", true);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onFailure() {
                    // On failure the screen stays open and the selection is kept.
                    ViewUtils.showToast(getApplicationContext());
                }
            });
        }
    }

    public void goToPreviousStep() {
        onBackPressed();
    }

    /**
     * Asks before marking the degree hint as checked; once checked the hint button is hidden.
     */
    public void showDeleteConfirm() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getResources().getString(R.string.title_profile_bangcap_remove));
            dialog.setMessage(degreePresenter.getHint());
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    degreePresenter.checkDegree(activity, new DegreeManager.DegreeCallback() {
                        @Override
                        public void onSuccess() {
                            degreeFragment.hideContent();
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            degreeFragment.hideContent();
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
}
