/*
 * Shows the user's job places in a four-column grid backed by places and a PlaceAdapter2. New
 * places are added only when their name is not already listed. The save button and the confirmed
 * delete dialog both pass places to the presenter with setSavedPlaces and then ask the listener to
 * saveJobPlace. Other buttons and onResume call ProfileAddPlaceContaint methods on the listener.
 * onDetach clears both references, so they must be set again before the fragment resumes.
 */
package app.profile.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.contracts.JobPlaceContract;
import app.profile.contracts.JobPlaceView;
import app.profile.adapters.PlaceAdapter2;
import candidate.profile.JobPlaceManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.UserPlaceObj;
import vn.ca.hope.candidate.profile.views.ProfileAddPlaceContaint;

public class ProfilePlaceFragment extends Fragment {

    private RecyclerView recyclerView;

    private JobPlaceView listener;
    private JobPlaceContract presenter;

    /**
     * Created by loadPlaces, either as an empty list or as the value from getUserPlaces, and later
     * given to setSavedPlaces.
     */
    private ArrayList<UserPlaceObj> places;

    private LinearLayout emptyLayout;

    private Button nextButton;

    private CircleButton saveButton;
    private CircleButton editButton;
    private CircleButton deleteButton;
    private CircleButton addButton;

    private View hintView;

    private PlaceAdapter2 adapter;

    public ProfilePlaceFragment() {
    }

    /**
     * Exact, case-sensitive name comparison: "Hanoi" is skipped when "Hanoi" is listed but added
     * when only "hanoi" is. Here the adapter is notified instead of being reinstalled, and
     * loadPlaces must have run first.
     */
    public void updatePlace(UserPlaceObj place) {
        // only add a place whose name is not listed yet
        boolean isNew = true;
        for (int i = 0; i < this.places.size(); i++) {
            if (this.places.get(i).getPlace_name().equals(place.getPlace_name())) {
                isNew = false;
                break;
            }
        }
        if (isNew == true) {
            adapter.addPlace(place);
            adapter.notifyDataSetChanged();
        }
    }

    public void hideAddButton() {
        addButton.setVisibility(View.GONE);
    }

    public void hideEmptyLayout() {
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Both branches build a new adapter and a four-column grid. They differ only in whether places
     * comes from the presenter or starts empty.
     */
    public void loadPlaces() {
        if (((JobPlaceManager) presenter).getUserPlaces().size() > 0) {

            places = new ArrayList<>();
            places = ((JobPlaceManager) presenter).getUserPlaces();
            // The host context must be a BaseActivity, or this cast throws ClassCastException.
            adapter = new PlaceAdapter2((BaseActivity) getContext(), places, listener, presenter);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            recyclerView.setAdapter(adapter);
        } else {
            places = new ArrayList<>();
            adapter = new PlaceAdapter2((BaseActivity) getContext(), places, listener, presenter);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The adapter handles removal, then the whole list is redrawn; the empty layout is not shown
     * here.
     */
    public void removePlace(int position) {
        adapter.removePlace(position);
        adapter.notifyDataSetChanged();
    }

    public void setPresenter(JobPlaceContract presenter) {
        this.presenter = presenter;
    }

    public void setListener(JobPlaceView listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_place, container, false);

        try {
            saveButton= (CircleButton) view.findViewById(R.id.profile_place_save_button);
            recyclerView = (RecyclerView) view.findViewById(R.id.profile_place_list);

            emptyLayout = (LinearLayout) view.findViewById(R.id.profile_empty_layout);
            nextButton = (Button) view.findViewById(R.id.profile_next_button);

            editButton = (CircleButton) view.findViewById(R.id.profile_edit_button);
            addButton = (CircleButton) view.findViewById(R.id.profile_add_button);
            deleteButton = (CircleButton) view.findViewById(R.id.btnDeletePlace);
            hintView = view.findViewById(R.id.place_hint);


            // The empty layout starts hidden and the save button starts invisible until
            // showSaveButton is called.
            emptyLayout.setVisibility(View.GONE);
            saveButton.setVisibility(View.INVISIBLE);
            // The add-place hint is shown as a snackbar anchored to hintView when the view is
            // created.
            ViewUtils.showSnackbar (getActivity(),hintView,getString(R.string.snackbar_add_place));
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((JobPlaceManager) presenter).setSavedPlaces(places);
                    ((ProfileAddPlaceContaint) listener).saveJobPlace();
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileAddPlaceContaint) listener).reloadPlaces();
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileAddPlaceContaint) listener).showPlaceInfo();
                }
            });

            // The add button opens the listener's delete confirmation.
            addButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileAddPlaceContaint) listener).showDeleteConfirm();
                }
            });

            // Asks for confirmation first. OK stores the current places and saves through the
            // listener, and the negative button gets a DismissClickListener.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.alert_profile_place_delete));
                    builder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((JobPlaceManager) presenter).setSavedPlaces(places);
                            ((ProfileAddPlaceContaint) listener).saveJobPlace();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.alert_no), new DismissClickListener());
                    builder.show();
                }
            });

            hintView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileAddPlaceContaint) listener).showAddPlaceFragment();
                }
            });

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    /**
     * Dropping both references after detach means any later click, load or resume throws
     * NullPointerException until setPresenter and setListener are called again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
        listener = null;
    }

    @Override
    public void onResume() {
        ((ProfileAddPlaceContaint) listener).reloadPlaces();
        super.onResume();
    }

    public void showAddButton() {
        addButton.setVisibility(View.VISIBLE);
    }

    public void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }


}
