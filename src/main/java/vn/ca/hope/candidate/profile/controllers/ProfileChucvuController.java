/*
 * Lets the user pick a wished job position. onCreate reads the local position list and user,
 * creates a JobPositionStore, reuses or creates the ProfilePositionFragment and wires it, and
 * records the user's saved position id in lastPositionId. The fragment then drives the flow
 * through ProfileChucvuView. setupPositions fills the store from local data and starts a fetch,
 * and loadPositionFragment shows the store's choice and records its code. savePosition submits the
 * choice, saves it into the local user and finishes with a refresh result. onBackPressed compares
 * lastPositionId with the saved id to decide whether to warn before leaving.
 */
package vn.ca.hope.candidate.profile.controllers;

import app.profile.ImageTextDialog;
import app.profile.fragments.ProfilePositionFragment;
import app.profile.contracts.ProfileChucvuView;
import candidate.profile.JobPositionStore;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.User;

public class ProfileChucvuController extends BaseActivity implements ProfileChucvuView {
    // Firebase
    private FirebaseAnalytics analytics;
    //Data
    private User user;
    private ListChucvu positionList;
    private JobPositionStore positionPresenter;
    //UI
    private ProfileChucvuController activity;
    private ProfilePositionFragment positionFragment;

    /**
     * Code of the position last shown as selected, which onBackPressed compares with the user's
     * saved id. It starts as "", is set to the saved id in onCreate and is replaced in
     * loadPositionFragment.
     */
    private String lastPositionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_position);
        HopeApplication application = (HopeApplication) getApplication();
        try {
            // If this throws, analytics stays null. The logEvent calls below sit in their own try
            // blocks, so the click handlers still go on to their real work.
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception exception) {
            // Error
        }
        activity = this;
        positionList = ListChucvu.getLocalListChucvu(this);
        user = User.getLocalUser(activity);
        positionPresenter = new JobPositionStore();
        positionFragment = (ProfilePositionFragment) getSupportFragmentManager().findFragmentById(R.id.chucvu_container);
        if (positionFragment == null) {
            positionFragment = new ProfilePositionFragment();
        }
        positionFragment.setListener(this);
        positionFragment.setPresenter(positionPresenter);
        // onBackPressed calls equals on this value, so the user's saved id must not be null here.
        lastPositionId = user.getJob_position_id();
        if (!positionFragment.isAdded()) {
            addFragment(R.id.chucvu_container, positionFragment);
        }
        // Hiding and then showing in separate transactions leaves the fragment visible.
        removeFragment(positionFragment);
        showFragment(positionFragment);
    }

    /**
     * On IllegalStateException the steps are repeated on a new transaction, ending with commitAllowingStateLoss()
     * instead of commit(). removeFragment and showFragment below follow the same pattern.
     */
    private void addFragment(int containerId, Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void removeFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * The fetch is started first, but the store is then filled synchronously from the local list
     * and from the user's saved code and name, and the fragment loads from those. The listener
     * given to the fetch only shows or hides the save button. Any exception, such as a missing
     * local list, is logged and ends setup at that point.
     */
    @Override
    public void setupPositions() {
        try {
            positionPresenter.fetchJobPositions(activity, new JobPositionStore.JobPositionListener() {
                @Override
                public void onSuccess() {
                    positionFragment.showSaveButton();
                }

                @Override
                public void onFailure() {
                    positionFragment.hideSaveButton();
                }
            });
            positionPresenter.setPositions(positionList.getData());
            positionPresenter.setCode(user.getJob_position_id());
            positionPresenter.setValue(user.getJob_position());
            positionFragment.loadPositions();
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    /**
     * Shows the store's current code as selected and scrolls using getPositionCount(). It records
     * that code so that leaving after a change brings up the exit dialog.
     */
    @Override
    public void loadPositionFragment() {
        positionFragment.selectPosition(activity, positionPresenter.getPositions(), positionPresenter.getCode());
        positionFragment.scrollToPosition(positionPresenter.getPositionCount());
        lastPositionId = positionPresenter.getCode();
    }

    @Override
    public void showPositionInfo() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            analytics.logEvent("Profile_Wish_Position_Info", bundle);
        } catch (Exception exception) {
            // ERROR
        }
        (new ImageTextDialog(activity, getResources().getString(R.string.profile_activity_title_wishing_position),
                R.drawable.img_popup_vitri)).show();
    }

    /**
     * The analytics event is logged before validation, so it is sent even when nothing is chosen.
     * An empty value stops here with a dialog and no request. getValue() must not be null, since
     * equals is called on it.
     */
    @Override
    public void savePosition() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            analytics.logEvent("Profile_Wish_Position_Add", bundle);
        } catch (Exception exception) {
            // ERROR
        }
        if (positionPresenter.getValue().equals("")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getString(R.string.title_signup_dialog));
            dialog.setMessage(getString(R.string.msg_profile_chucvu_nochucvu));
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new ProfileChucvuDismissListener());
            dialog.show();
        } else {
            positionPresenter.submitJobPosition(activity, positionPresenter.getCode(), positionPresenter.getValue(), new JobPositionStore.JobPositionListener() {
                @Override
                public void onSuccess() {
                    // Save to local
                    user.setJob_position(positionPresenter.getValue());
                    user.setJob_position_id(positionPresenter.getCode());
                    user.saveToLocal(activity);
                    // The caller receives RESULT_OK with the boolean extra "refresh" set to true,
                    // after both the name and the code were written to the local user.
                    Intent data = new Intent();
                    data.putExtra("refresh", true);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onFailure() {
                    // On failure the activity stays open with the choice unsaved.
                    ViewUtils.showToast(getApplicationContext());
                }
            });
        }
    }

    /**
     * The message comes from the store's getHint(). Inside the OK handler, dialog is the clicked
     * DialogInterface, not the outer builder. Success and failure of the status update both hide
     * the save button and close the dialog, and the local user is not changed here.
     */
    @Override
    public void confirmRemovePosition() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getResources().getString(R.string.title_profile_chucvu_remove));
            dialog.setMessage(positionPresenter.getHint());
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Update job position status
                    positionPresenter.loadJobPositionStatus(activity, new JobPositionStore.JobPositionListener() {
                        @Override
                        public void onSuccess() {
                            positionFragment.hideSaveButton();
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            positionFragment.hideSaveButton();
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

    /**
     * For example, a saved id of "5" with lastPositionId "7" after picking another position shows
     * the exit dialog, while "5" and "5" leaves normally.
     */
    @Override
    public void onBackPressed() {
        if(!lastPositionId.equals(user.getJob_position_id())) {
            ViewUtils.showExitDialog(this);
        }else {
            super.onBackPressed();
        }
    }
}
