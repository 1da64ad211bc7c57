/*
 * Lists the available job types vertically through a JobTypeAdapter that is told the presenter's
 * current value. Each button only forwards to the listener, cast to ProfileCongviecMMContentView.
 * The presenter must be a JobTypeStore and both references must be set before the fragment
 * resumes. On resume the listener is asked to load job types.
 */
package app.profile.fragments;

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

import model.JobTypeModel;
import app.profile.contracts.JobTypeSelectListener;
import app.profile.adapters.JobTypeAdapter;
import candidate.profile.JobTypeStore;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.views.ProfileCongviecMMContentView;

public class ProfileJobTypeFragment extends Fragment {
    private CircleButton nextButton;
    private CircleButton saveButton;
    private CircleButton prevButton;
    private CircleButton closeButton;

    private RecyclerView recyclerView;

    private JobTypeSelectListener listener;
    private JobTypeModel presenter;

    private JobTypeAdapter adapter;

    public ProfileJobTypeFragment() {
    }


    /**
     * When the store has job types, the adapter gets them with getValue as its selection value.
     * Otherwise it gets an empty list and the empty string, so nothing matches.
     */
    public void loadJobTypes() {
        if (((JobTypeStore) presenter).getJobTypes().size() > 0) {
            adapter = new JobTypeAdapter(((JobTypeStore) presenter).getJobTypes(),
                    ((JobTypeStore) presenter).getValue() , listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));
        } else {
            ArrayList jobTypes = new ArrayList();
            adapter = new JobTypeAdapter(jobTypes, "" , listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1,false));
        }
        // The adapter is installed after the layout manager in both branches.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the button bound to the cancel id is toggled by these two methods.
     */
    public void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
    }

    public void setPresenter(JobTypeModel presenter) {
        this.presenter = presenter;
    }

    public void setListener(JobTypeSelectListener listener) {
        this.listener = listener;
    }

    public void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_types, container, false);

        // Binding errors are logged and the view is still returned, leaving fields possibly null.
        try {
            // Field names differ from layout ids: nextButton is the save-job-type button and
            // triggers saveJobTypes, while saveButton is the cancel button and triggers
            // showDeleteConfirm.
            nextButton = (CircleButton) view.findViewById(R.id.btnSaveJobType);
            nextButton.setVisibility(View.VISIBLE);

            prevButton = (CircleButton) view.findViewById(R.id.btnPrevJobType);

            recyclerView = (RecyclerView) view.findViewById(R.id.listJobTypes);

            saveButton = (CircleButton) view.findViewById(R.id.btnCancelJobType);
            closeButton = (CircleButton) view.findViewById(R.id.btnCloseJobType);

            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((ProfileCongviecMMContentView) listener).saveJobTypes();
                }
            });

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileCongviecMMContentView) listener).showJobTypeInfo();
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileCongviecMMContentView) listener).showDeleteConfirm();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileCongviecMMContentView) listener).onBackPressed();
                }
            });


        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public void onResume() {
        ((ProfileCongviecMMContentView) listener).loadJobTypes();
        // The listener loads job types before the base class resumes, so a listener of another
        // type throws ClassCastException here.
        super.onResume();
    }
}
