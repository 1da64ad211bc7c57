package vn.ca.hope.candidate.profile.views;

import app.profile.ImageTextDialog;
import app.profile.adapters.PlaceAdapter;
import app.profile.contracts.JobPlaceView;
import app.profile.fragments.ProfilePlaceFragment;
import candidate.profile.JobPlaceManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.UserPlaceObj;

/**
 * Screen for the wished work places: the user's places in a grid, a list of all places to add
 * from, and a tap on a chosen place to remove it. Saving goes through
 * api/candidate-ref/post-job-place.
 */
public class ProfileAddPlaceContaint extends BaseActivity implements JobPlaceView {
    //Data
    private User user;
    private JobPlaceManager placePresenter;
    //UI
    private ProfileAddPlaceContaint activity;
    private ProfilePlaceFragment placeFragment;
    private RecyclerView addPlaceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_add_place);
        activity = this;
        user = User.getLocalUser(activity);
        addPlaceList = (RecyclerView) findViewById(R.id.add_place_list);
        placePresenter = new JobPlaceManager();
        placeFragment = (ProfilePlaceFragment) getSupportFragmentManager().findFragmentById(R.id.place_container);
        if (placeFragment == null) {
            placeFragment = new ProfilePlaceFragment();
        }
        placeFragment.setListener(this);
        placeFragment.setPresenter(placePresenter);
        if (!placeFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.place_container, placeFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Starts again from the user's saved places (a copy, so unsaved changes do not reach the
     * local user) and the local list of all places.
     */
    public void reloadPlaces() {
        try {
            placePresenter.getProfileStatus(activity, new JobPlaceManager.JobPlaceCallback() {
                @Override
                public void onSuccess() {
                    placeFragment.showAddButton();
                }

                @Override
                public void onFailure() {
                    placeFragment.hideAddButton();
                }
            });
            placePresenter.setPlaces(ListPlace.getLocalListPlace(activity).getData());
            placePresenter.setUserPlaces(new ArrayList<UserPlaceObj>(user.getJob_place()));
            placeFragment.loadPlaces();
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
    }

    /**
     * Shows the list of all places; a tap there ends in refreshPlaces.
     */
    public void showAddPlaceFragment() {
        PlaceAdapter adapter = new PlaceAdapter(activity, placePresenter.getPlaces(), this, placePresenter);
        addPlaceList.setLayoutManager(new GridLayoutManager(activity, 4));
        addPlaceList.setAdapter(adapter);
        addPlaceList.setVisibility(View.VISIBLE);
    }

    /**
     * A place was picked from the list of all places: it joins the user's places unless listed.
     */
    public void refreshPlaces() {
        addPlaceList.setVisibility(View.GONE);
        placeFragment.updatePlace(placePresenter.getSelectedUserPlace());
        placeFragment.showSaveButton();
    }

    /**
     * A chosen place was confirmed for removal.
     */
    public void updatePlaceList() {
        placeFragment.removePlace(placePresenter.getSelectedIndex());
        placeFragment.showSaveButton();
    }

    public void saveJobPlace() {
        // An empty list is not sent (submitPlaces sends nothing for it), so a dialog asks for one.
        if (placePresenter.getSavedPlaces().size() == 0) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getString(R.string.title_signup_dialog));
            dialog.setMessage(getString(R.string.msg_profile_place_noplace));
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            placePresenter.submitPlaces(activity, placePresenter.getSavedPlaces(), new JobPlaceManager.JobPlaceCallback() {
                @Override
                public void onSuccess() {
                    // Save to local
                    user.setJob_place(new ArrayList<UserPlaceObj>(placePresenter.getSavedPlaces()));
                    user.saveToLocal(activity);
                    Intent data = new Intent();
                    data.putExtra("refresh", true);
                    setResult(RESULT_OK, data);
                    finish();
                }

                @Override
                public void onFailure() {
                    // On failure the screen stays open and the places are kept.
                    ViewUtils.showToast(getApplicationContext());
                }
            });
        }
    }

    public void showPlaceInfo() {
        (new ImageTextDialog(activity, getResources().getString(R.string.profile_activity_title_place),
                R.drawable.img_popup_diadiem)).show();
    }

    /**
     * Asks before marking the work place hint as checked; once checked its button is hidden.
     */
    public void showDeleteConfirm() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getResources().getString(R.string.title_profile_place_remove));
            dialog.setMessage(placePresenter.getHint());
            dialog.setPositiveButton(activity.getString(R.string.btn_okie), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    placePresenter.checkJobPlace(activity, new JobPlaceManager.JobPlaceCallback() {
                        @Override
                        public void onSuccess() {
                            placeFragment.hideAddButton();
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure() {
                            placeFragment.hideAddButton();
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
