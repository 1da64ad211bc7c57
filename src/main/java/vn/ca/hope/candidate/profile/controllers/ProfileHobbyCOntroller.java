/*
 * Activity that shows the candidate's hobbies in a single HobbyFragment and saves the chosen ones.
 * onCreate loads the local user and hobby list, builds a HobbyManager shared with the fragment,
 * and registers itself as the fragment's controller. saveHobbies checks the network and sends
 * every hobby whose status is "1" as a JSON array. It then refreshes and refetches the candidate's
 * hobbies and only then stores them on the user and finishes. Every failing step in that chain
 * shows the same server-error dialog.
 */
package vn.ca.hope.candidate.profile.controllers;

import app.profile.contracts.HobbyController;

import candidate.profile.HobbyManager;

import app.profile.fragments.HobbyFragment;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.HobbyObj;
import vn.ca.hope.candidate.objects.ListHobby;
import vn.ca.hope.candidate.objects.User;

public class ProfileHobbyCOntroller extends BaseActivity implements HobbyController {

    /**
     * The only fragment this screen shows; each callback below updates it.
     */
    private HobbyFragment hobbyFragment;
    /**
     * Shared with hobbyFragment through setPresenter, so both read and write the same hobby state.
     */
    private HobbyManager hobbyModel;
    private User user;
    /**
     * Holds this, for use as the Context inside anonymous listeners.
     */
    private ProfileHobbyCOntroller activity;
    /**
     * Read from local storage in onCreate; loadData passes its data to the model.
     */
    private ListHobby hobbyList;
    /**
     * Stays null if getInstance throws in onCreate.
     */
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_hobby);

        activity = this;

        HopeApplication application = (HopeApplication)getApplication();

        // An analytics failure is ignored so the screen still opens.
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ex) {
        }

        // Both must be set before loadData runs, since it reads user and hobbyList.
        user = User.getLocalUser(activity);
        hobbyList = ListHobby.getLocalListHobby(activity);

        hobbyModel = new HobbyManager();

        // Presenter and controller are set before the transactions below, on the fragment restored
        // on re-creation or else on a new one.
        hobbyFragment = (HobbyFragment) getSupportFragmentManager().findFragmentById(R.id.hobby_fragment_container);
        if (hobbyFragment == null) {
            hobbyFragment = new HobbyFragment();
        }
        hobbyFragment.setPresenter(hobbyModel);
        hobbyFragment.setController(this);

        // Separate transactions run on hobbyFragment in this order: add (skipped when restored),
        // then hide, then show. Each step is finished with commit(). If that throws
        // IllegalStateException, the step is rebuilt on a fresh transaction and finished with
        // commitAllowingStateLoss() instead.
        if (!hobbyFragment.isAdded()) try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.hobby_fragment_container, hobbyFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.hobby_fragment_container, hobbyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(hobbyFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(hobbyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(hobbyFragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(hobbyFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Requests the hint, then fills the model from the local hobby list and the user's saved
     * hobbies and has the fragment draw them. The hint callbacks only toggle the fragment's empty
     * views. Any exception is logged, and the remaining steps are skipped.
     */
    public void loadData() {
        try {
                hobbyModel.fetchHobbyHint(this, new HobbyManager.HobbyListener() {
                    @Override
                    public void onSuccess() {
                        hobbyFragment.showEmptyViews();
                    }

                    @Override
                    public void onFailure() {
                        hobbyFragment.hideEmptyViews();
                    }
                });
                hobbyModel.setHobbies(hobbyList.getData());
                hobbyModel.setCandidateHobbies(user.getCandidate_hobby());

                hobbyFragment.loadHobbies(activity);
                hobbyFragment.showAddButton();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Reloads with two chained requests: the candidate's hobbies first, then the full hobby list,
     * which is fetched only after the first succeeds. A failure at either step shows the empty
     * button and the empty layout. Full success hides the empty button, shows the add button and
     * reruns the fragment's onResume.
     */
    public void refreshHobbies() {
        hobbyFragment.hideEmptyButton();
        hobbyModel.refreshCandidateHobbies(activity, new HobbyManager.HobbyListener() {
            @Override
            public void onSuccess() {
                hobbyModel.fetchHobbies(activity, new HobbyManager.HobbyListener() {
                    @Override
                    public void onSuccess() {
                        hobbyFragment.hideEmptyButton();
                        hobbyFragment.showAddButton();
                        hobbyFragment.onResume();
                    }

                    @Override
                    public void onFailure() {
                        hobbyFragment.showEmptyButton();
                        hobbyFragment.showHobbyEmptyLayout();
                    }
                });
            }

            @Override
            public void onFailure() {
                hobbyFragment.showEmptyButton();
                hobbyFragment.showHobbyEmptyLayout();
            }
        });
    }

    public void saveHobbies() {
        Bundle params = new Bundle();
        params.putString("action", "CLICK");
        params.putString("category", "PROFILE");
        analytics.logEvent("Profile_Hobby_Add", params);

        Objects.requireNonNull(hobbyModel);
        // Online if either the mobile (0) or the wifi (1) network is connected
        boolean connected;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
            if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            } else {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
                connected = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
            // Any error while reading connectivity counts as offline.
            connected = false;
        }
        // When offline, the error dialog is shown and nothing is sent.
        if (!connected) {
            showServerError();
            return;
        }

        ArrayList<String> cadidateHobbiesList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        ArrayList<HobbyObj> hobbyItems = hobbyModel.getHobbies();
        for (int i = 0; i < hobbyItems.size(); i++) {
            // Only hobbies with status "1" are sent. Statuses "1", "0", "1" yield a two-element
            // array of {hobby_id, hobby_name} objects, and no selected hobby still sends "[]".
            if ( hobbyItems.get(i).getStatus().equals("1") ) {

                JSONObject hobbyItem = new JSONObject();
                try {
                    hobbyItem.put("hobby_id", hobbyItems.get(i).getHobby_id());
                    hobbyItem.put("hobby_name", hobbyItems.get(i).getHobby_name());
                    jsonArray.put(hobbyItem);
                } catch (JSONException ex) {
                    // A hobby that fails to serialize is logged and left out of the array; the
                    // others are still sent.
                    ErrorLogger.logError(ex);
                }
            }
        }

        // Save, refresh and fetch run strictly in sequence, each started from the previous one's
        // onSuccess. The user is updated and saved locally, and the activity finished, only when
        // all three succeed.
        hobbyModel.checkFieldByKey(activity, jsonArray.toString(), new HobbyManager.HobbyListener() {
            @Override
            public void onSuccess() {
                hobbyModel.refreshCandidateHobbies(activity, new HobbyManager.HobbyListener() {
                    @Override
                    public void onSuccess() {
                        hobbyModel.fetchCandidateHobbies(activity, new HobbyManager.HobbyListener() {
                            @Override
                            public void onSuccess() {
                                user.setCandidate_hobby(hobbyModel.getCandidateHobbies());
                                user.saveToLocal(activity);

                                finish();
                            }

                            @Override
                            public void onFailure() {
                                showServerError();
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        showServerError();
                    }
                });
            }

            @Override
            public void onFailure() {
                showServerError();
            }
        });
    }

    /**
     * Shared by every failure path in saveHobbies, including being offline; OK only dismisses the
     * dialog.
     */
    private void showServerError() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(getString(R.string.app_name));
        dialogBuilder.setMessage(getString(R.string.err_server_error));
        dialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    /**
     * Uses the model's hint as the message. On OK, checkHobbyStatus runs, and either outcome hides
     * the empty views and dismisses the dialog. Exceptions while building the dialog are logged.
     */
    public void confirmDelete() {
        try {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(getResources().getString(R.string.app_delete));
        dialogBuilder.setMessage(hobbyModel.getHint());
        dialogBuilder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                hobbyModel.checkHobbyStatus(activity, new HobbyManager.HobbyListener() {
                    @Override
                    public void onSuccess() {
                        hobbyFragment.hideEmptyViews();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure() {
                        hobbyFragment.hideEmptyViews();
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

    @Override
    public void onBackPressed() {
        // Back does nothing while hobbyFragment is not visible, because super.onBackPressed is
        // never called.
        if (hobbyFragment.isVisible()) {
            finish();
        }
    }
}
