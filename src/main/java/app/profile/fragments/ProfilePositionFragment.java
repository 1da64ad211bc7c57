/*
 * Lists job positions vertically through a PositionAdapter, with the selected entry identified by
 * a string code. loadPositions takes the positions and code from a JobPositionStore presenter,
 * while selectPosition uses the list and code given by its caller. Every button and onResume call
 * the listener cast to ProfileChucvuController, so both references must be set before the fragment
 * resumes.
 */
package app.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import model.JobPositionModel;
import app.profile.contracts.ProfileChucvuView;
import app.profile.adapters.PositionAdapter;
import candidate.profile.JobPositionStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.profile.controllers.ProfileChucvuController;

public class ProfilePositionFragment extends Fragment {
    private CircleButton nextButton;
    private CircleButton saveButton;
    private CircleButton prevButton;
    private CircleButton closeButton;

    private RecyclerView recyclerView;

    /**
     * Always used as a ProfileChucvuController; another ProfileChucvuView implementation throws
     * ClassCastException on click or resume.
     */
    private ProfileChucvuView listener;
    private JobPositionModel presenter;

    private PositionAdapter adapter;

    public ProfilePositionFragment() {
    }

    /**
     * A non-empty store gives its positions and getCode to the adapter. With no positions, an
     * empty list and the code "0" are used instead.
     */
    public void loadPositions() {
        if (((JobPositionStore) presenter).getPositions().size() > 0) {
            adapter = new PositionAdapter(((JobPositionStore) presenter).getPositions(),
                    ((JobPositionStore) presenter).getCode(), listener, presenter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));
        } else {
            ArrayList positions = new ArrayList();
            adapter = new PositionAdapter(positions, "0", listener, presenter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Ignored for an empty list, leaving the current adapter in place. Otherwise a new adapter
     * marks the entry matching code.
     */
    public void selectPosition(Context context, final ArrayList<ChucvuObj> positions, String code) {
        if (positions.size() > 0) {
            adapter = new PositionAdapter(positions, code, listener, presenter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));
            recyclerView.setAdapter(adapter);
        }
    }

    public void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    /**
     * The index is an adapter position, so it must be in the range of the list currently
     * installed.
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setPresenter(JobPositionModel presenter) {
        this.presenter = presenter;
    }

    public void setListener(ProfileChucvuView listener) {
        this.listener = listener;
    }

    public void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_position, container, false);

        // Binding errors are logged and the view is still returned, leaving fields possibly null.
        try {
            nextButton = (CircleButton) view.findViewById(R.id.chucvu_next_button);

            recyclerView = (RecyclerView) view.findViewById(R.id.chucvu_list);
            prevButton = (CircleButton) view.findViewById(R.id.chucvu_prev_button);

            saveButton = (CircleButton) view.findViewById(R.id.chucvu_save_button);
            closeButton = (CircleButton) view.findViewById(R.id.chucvu_close_button);

            // Next saves the position, previous goes back, the save-button field asks to confirm
            // removal, and close finishes.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileChucvuController) listener).savePosition();
                }
            });

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileChucvuController) listener).onBackPressed();
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileChucvuController) listener).confirmRemovePosition();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileChucvuController) listener).finish();
                }
            });

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public void onResume() {
        ((ProfileChucvuController) listener).setupPositions();
        // The listener sets up positions before the base class resumes.
        super.onResume();
    }
}
