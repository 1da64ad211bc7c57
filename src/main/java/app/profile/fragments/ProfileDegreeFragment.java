/*
 * Shows the candidate's degrees as a vertical RecyclerView list and sends every button press to
 * the listener, which must be a ProfileBangcapContentView. setPresenter and setListener must be
 * called before the fragment resumes. onResume calls the listener, and loadDegrees casts the
 * presenter to DegreeManager. The fragment keeps no degree data of its own. Each load or selection
 * builds a new DegreeAdapter from the presenter's data, or from the list passed in, and installs
 * it.
 */
package app.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.contracts.DegreeContract;
import app.profile.contracts.DegreeView;
import app.profile.adapters.DegreeAdapter;
import candidate.profile.DegreeManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.profile.views.ProfileBangcapContentView;

public class ProfileDegreeFragment extends Fragment {
    private CircleButton nextButton;
    private CircleButton saveButton;
    private CircleButton prevButton;
    private CircleButton closeButton;

    private RecyclerView recyclerView;

    private ImageView iconView;

    /**
     * Owner of all navigation actions; the click handlers and onResume cast it to
     * ProfileBangcapContentView, so any other DegreeView implementation throws ClassCastException.
     */
    private DegreeView listener;
    private DegreeContract presenter;

    private DegreeAdapter adapter;

    public ProfileDegreeFragment() {
    }

    /**
     * When the presenter has degrees, the adapter's second argument is 0 if getDegreeName is
     * empty, otherwise that name parsed as an int. For example, the name "3" gives 3 and the
     * description "3". A non-empty name that is not decimal integer text makes Integer.parseInt
     * throw NumberFormatException, which is not caught here.
     */
    public void loadDegrees() {
        if (((DegreeManager) presenter).getDegrees().size() > 0) {
            if (((DegreeManager) presenter).getDegreeName().isEmpty()) {
                // Both non-empty branches also copy getDegreeTitle into setDegreeId and
                // getDegreeName into setDegreeDescription, so the presenter keeps those values in
                // step with the adapter that was built.
                adapter = new DegreeAdapter(((DegreeManager) presenter).getDegrees(),0, listener, presenter);
                ((DegreeManager) presenter).setDegreeId(((DegreeManager) presenter).getDegreeTitle());
                ((DegreeManager) presenter).setDegreeDescription(((DegreeManager) presenter).getDegreeName() + "");
                // Orientation 1 is the RecyclerView vertical constant, and false means items are
                // not laid out in reverse.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));

            } else {
                adapter = new DegreeAdapter(((DegreeManager) presenter).getDegrees(),
                        Integer.parseInt(((DegreeManager) presenter).getDegreeName()), listener, presenter);
                ((DegreeManager) presenter).setDegreeId(((DegreeManager) presenter).getDegreeTitle());
                ((DegreeManager) presenter).setDegreeDescription(((DegreeManager) presenter).getDegreeName() + "");
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));

            }
        } else {
            // With no degrees, an empty raw list keeps the RecyclerView bound to a valid adapter,
            // and the description is reset to the text "0".
            ArrayList degrees = new ArrayList();
            adapter = new DegreeAdapter(degrees, 0, listener, presenter);
            ((DegreeManager) presenter).setDegreeDescription(0 + "");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));

        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the list from the given degrees, using the degree_id of the entry at position as
     * the adapter's second argument. An empty list leaves the current adapter in place. The
     * position must be in range, and that degree_id must parse as an int.
     */
    public void selectDegree(Context context, final ArrayList<DegreeObj> degrees, int position) {
        if (degrees.size() > 0) {
            adapter = new DegreeAdapter(degrees,
                    Integer.parseInt(degrees.get(position).getDegree_id()), listener, presenter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Save button and icon are hidden and shown together; GONE also frees their layout space.
     */
    public void hideContent() {
        saveButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    public void setPresenter(DegreeContract presenter) {
        this.presenter = presenter;
    }

    public void setListener(DegreeView listener) {
        this.listener = listener;
    }

    public void showContent() {
        saveButton.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_degree, container, false);
        // Any failure while binding or wiring views is logged and the inflated view is still
        // returned, so later calls may find null fields.
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.bangcap_list);

            nextButton = (CircleButton) view.findViewById(R.id.bangcap_next_button);
            nextButton.setVisibility(View.VISIBLE);

            prevButton = (CircleButton) view.findViewById(R.id.bangcap_prev_button);

            saveButton = (CircleButton) view.findViewById(R.id.profile_bang_cap_save_button);

            iconView = (ImageView) view.findViewById(R.id.bangcap_icon);
            closeButton = (CircleButton) view.findViewById(R.id.bg_close_button);

            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileBangcapContentView) listener).addDegree();
                }
            });

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileBangcapContentView) listener).goToPreviousStep();
                }
            });

            // The button held in saveButton opens the listener's delete confirmation rather than
            // saving.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileBangcapContentView) listener).showDeleteConfirm();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileBangcapContentView) listener).finish();
                }
            });


        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public void onResume() {
        ((ProfileBangcapContentView) listener).loadUserDegree();
        // The listener reloads the user's degrees before the base class finishes resuming.
        super.onResume();
    }
}
