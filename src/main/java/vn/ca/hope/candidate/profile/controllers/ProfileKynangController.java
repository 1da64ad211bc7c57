/*
 * Activity for the candidate's soft skills, built from two fragments in one container:
 * SoftSkillFragment for the saved skills and KeySkillLevelFragment for choosing levels. Both share
 * one SoftSkillManager, and showSkillList and hideSkillList toggle the level list. saveSoftSkills
 * submits the model's values, refetches the skills and stores them on the user. Back closes an
 * open level list first and the activity only after that.
 */
package vn.ca.hope.candidate.profile.controllers;

import contracts.KeySkillContentListener;

import candidate.profile.SoftSkillManager;

import app.profile.fragments.SoftSkillFragment;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.views.KeySkillLevelFragment;

public class ProfileKynangController extends BaseActivity implements KeySkillContentListener{

    /**
     * Null if getInstance throws in onCreate; finishAddSkill guards its use.
     */
    private FirebaseAnalytics analytics;

    private SoftSkillFragment skillFragment;
    /**
     * Level-picking fragment, kept hidden until showSkillList runs.
     */
    private KeySkillLevelFragment skillListFragment;
    /**
     * The same model is handed to both fragments, so values chosen in one are seen by the other
     * and by saveSoftSkills.
     */
    private SoftSkillManager skillModel;

    /**
     * Holds this, for use as the Context inside listeners.
     */
    private ProfileKynangController activity;

    /**
     * Local copy of the user; loadData reads its soft skills, and saveSoftSkills overwrites and
     * stores them.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_skill_soft);

        activity = this;

        HopeApplication application = (HopeApplication) getApplication();

        try {
            analytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception ex) {
        }

        user = User.getLocalUser(activity);

        skillModel = new SoftSkillManager();

        // On re-creation the fragment manager already holds both fragments. They are matched by
        // exact class so the same instances receive the model and listeners below, rather than new
        // copies being added.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == SoftSkillFragment.class) {
                    skillFragment = (SoftSkillFragment) restored;
                } else if (restored.getClass() == KeySkillLevelFragment.class) {
                    skillListFragment = (KeySkillLevelFragment) restored;
                }
            }
        }
        if (skillFragment == null) {
            skillFragment = new SoftSkillFragment();
        }
        // Set on new and restored fragments alike, before any transaction runs.
        skillFragment.setController(this);
        skillFragment.setModel(skillModel);

        if (skillListFragment == null) {
            skillListFragment = new KeySkillLevelFragment();
        }
        skillListFragment.setDataModel(skillModel);
        skillListFragment.setContentListener(this);

        // Adding is skipped for restored fragments, which the manager already holds.
        if (!skillFragment.isAdded()) {
            replaceFragment(R.id.soft_skill_container, skillFragment);
        }
        if (!skillListFragment.isAdded()) {
            replaceFragment(R.id.soft_skill_container, skillListFragment);
        }
        // Both fragments are hidden first and then only skillFragment is shown, so the level list
        // starts out of view.
        removeFragment(skillFragment);
        removeFragment(skillListFragment);

        showFragment(skillFragment);
    }

    /**
     * Always targets R.id.soft_skill_container. If commit() throws IllegalStateException, a fresh
     * transaction repeats the step and finishes with commitAllowingStateLoss().
     */
    public void replaceFragment( int layout, Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.soft_skill_container, fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.soft_skill_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Uses the same retry as replaceFragment: commit() first, then commitAllowingStateLoss() on a
     * fresh transaction after IllegalStateException.
     */
    public void removeFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Retry is hidden before the request. Success clears retry and the empty view and reruns the
     * fragment's onResume; failure shows both.
     */
    public void refreshSkills() {
        skillFragment.hideRetry();

        skillModel.fetchSoftSkills(activity, new SoftSkillManager.SoftSkillListener() {
            @Override
            public void onSuccess() {
                skillFragment.hideRetry();
                skillFragment.hideEmptyView();
                skillFragment.onResume();
            }

            @Override
            public void onFailure() {
                skillFragment.showRetry();
                skillFragment.showEmptyView();
            }
        });
    }

    public void finishAddSkill() {
        // Any analytics error, including a null analytics, is swallowed, so finish() always runs.
        try {
            Bundle params = new Bundle();
            params.putString("action", "CLICK");
            params.putString("category", "PROFILE");
            analytics.logEvent("Profile_Soft_Skill_Add", params);
        } catch (Exception ex) {

        }

        finish();
    }

    /**
     * Sends the model's primary, tertiary and quaternary values for checking. Only on success are
     * the skills refetched, copied to the user, stored locally and redrawn. The level list is
     * hidden whether that refetch succeeds or fails. A failed check instead shows the server-error
     * dialog and leaves the list open.
     */
    public void saveSoftSkills() {

        skillModel.checkSoftSkillFields(activity,skillModel.getPrimaryValue(), skillModel.getTertiaryValue(),
                skillModel.getQuaternaryValue(), new SoftSkillManager.SoftSkillListener() {
                    @Override
                    public void onSuccess() {
                        skillModel.fetchSoftSkills(activity, new SoftSkillManager.SoftSkillListener() {
                            @Override
                            public void onSuccess() {
                                user.setCandidate_soft_skill(skillModel.getSoftSkills());
                                user.saveToLocal(activity);

                                removeFragment(skillListFragment);
                                skillFragment.onResume();
                            }

                            @Override
                            public void onFailure() {
                                removeFragment(skillListFragment);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {

                        // Any exception while building or showing the dialog is logged rather than
                        // thrown.
                        try {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                            dialogBuilder.setTitle(getString(R.string.app_name));
                            dialogBuilder.setMessage(getString(R.string.err_server_error));
                            dialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.show();
                        } catch (Exception ex) {
                            ErrorLogger.logError(ex);
                        }
                    }
                });
    }

    /**
     * Shows the level list, then has it bind the model's current data.
     */
    public void showSkillList() {
        showFragment(skillListFragment);
        skillListFragment.bindData();
    }

    /**
     * Hides the fragment rather than removing it, so showSkillList can show it again.
     */
    public void hideSkillList() {
        removeFragment(skillListFragment);
    }

    /**
     * Uses the model's hint as the message. On OK, checkSoftSkillStatus runs, and either outcome
     * hides the fragment's progress and dismisses the dialog. Exceptions while building the dialog
     * are logged.
     */
    public void confirmDelete() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(getResources().getString(R.string.app_delete));
            dialogBuilder.setMessage(skillModel.getHint());
            dialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    skillModel.checkSoftSkillStatus(activity, new SoftSkillManager.SoftSkillListener() {
                        @Override
                        public void onSuccess() {
                            skillFragment.hideProgress();
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            skillFragment.hideProgress();
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_close_black_24px));
            dialogBuilder.show();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Same commit()/commitAllowingStateLoss() retry as replaceFragment.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Fills the model from the locally stored user. The hint callbacks only toggle progress, and
     * any exception is logged and skips the remaining steps.
     */
    public void loadData() {
        try {
            skillModel.fetchSoftSkillHint(activity, new SoftSkillManager.SoftSkillListener() {
                @Override
                public void onSuccess() {
                    skillFragment.showProgress();
                }

                @Override
                public void onFailure() {
                    skillFragment.hideProgress();
                }
            });
            skillModel.setSoftSkills(user.getCandidate_soft_skill());

            ArrayList<CandidateSoftSkill> activeSkills = new ArrayList<CandidateSoftSkill>();
            // activeSkills keeps each skill whose level is not "0". Levels "0", "2", "1" give a
            // two-item list holding the second and third skills.
            for (int i = 0; i < user.getCandidate_soft_skill().size(); i++) {
                if (!user.getCandidate_soft_skill().get(i).getLevel().equals("0")) {
                    activeSkills.add(user.getCandidate_soft_skill().get(i));
                }
            }
            skillModel.setActiveSkills(activeSkills);

            Objects.requireNonNull(skillModel);
            skillFragment.loadSkills(activity);
            skillFragment.hideEmptyView();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    public void onBackPressed() {

        // An open level list is closed first; the activity finishes only when the list is not
        // visible.
        if (skillListFragment.isVisible()) {
            removeFragment(skillListFragment);
        } else {
            finish();
        }
    }
}
