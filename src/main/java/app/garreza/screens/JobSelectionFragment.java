/*
 * Lets the candidate pick a job position and one or more job types, sends the choice to the
 * server, then moves on to the home screen. The host must call setDataManager with a
 * ProfileRepository and setController with a GarreZaController before the view is created, since
 * onCreateView and the click handlers cast both. Positions and job types come from the repository
 * and fill two lists. selectPosition, reached through the JobSelectionView handed to
 * JobPositionAdapter, keeps the repository's selected tab in step. A submit tap joins the checked
 * job types into selectedJobTypeIds and selectedJobTypeNames, and loadJobTypes sends those
 * strings, so it must run after a submit or it sends empty ones.
 */
package app.garreza.screens;

import app.profile.fragments.AppEventUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import adapters.JobPositionAdapter;
import adapters.JobTypeAdapter;
import app.job.ProfileRepository;
import contracts.DataSource;
import app.garreza.contracts.JobSelectionView;
import contracts.PreProfileNavigation;
import app.profile.ImageTextDialog;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.objects.ChucvuObj;
import vn.ca.hope.candidate.objects.JobTypeObj;
import vn.ca.hope.candidate.garreza.controller.GarreZaController;

public class JobSelectionFragment extends Fragment implements JobSelectionView {
    private Context context;
    private Activity activity;
    private JobPositionAdapter positionAdapter;
    private DataSource dataManager;
    private PreProfileNavigation controller;
    /**
     * Callback for the request started by loadJobTypes. onStart shows the result panel and hides
     * submit. buildRequestBody builds the update from the submitted selections, and onComplete
     * leaves for HomeActivity.
     */
    private ServerRequestTask.RequestCallback callback = new ServerRequestTask.RequestCallback() {

        @Override
        public final boolean handleResponse(JSONObject response) {
            return true;
        }

        @Override
        public final void onStart() {
            resetLayout();
        }

        @Override
        public final String buildRequestBody(CandidateApiClient apiClient) {
            String result = "";
            try {
                // Uses the position at the repository's selected tab. If a cast, lookup or index
                // fails, the exception is swallowed and an empty body is returned.
                result = apiClient.updateJobType(selectedJobTypeIds, selectedJobTypeNames,
                        ((ProfileRepository) dataManager).getProfileName(),
                        ((ProfileRepository) dataManager).getPositions().get( ((ProfileRepository) dataManager).getSelectedTab()).getJob_position_name());
            } catch (Exception ignored) {
            }
            return result;
        }

        @Override
        public final void onFailure() {
        }

        @Override
        public final void onComplete() {
            showResultLayout();
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            // finishAffinity closes this activity and those below it in the same task, so Back
            // from the home screen cannot return to this flow.
            ActivityCompat.finishAffinity(activity);
        }
    };

    private RecyclerView positionRecycler;
    private CircleButton laterButton;
    private CircleButton submitButton;
    private CircleButton infoButton;
    private RecyclerView jobTypeRecycler;
    /**
     * The row last highlighted in the position list. It starts at 1 to match setSelectedTab(1) in
     * onCreateView, and selectPosition refreshes both this row and the new one.
     */
    private int selectedPosition = 1;
    private RelativeLayout resultLayout;
    /**
     * These strings are rebuilt from the selected job types on each submit tap.
     */
    private String selectedJobTypeIds = "";
    private String selectedJobTypeNames = "";
    private CircleButton closeButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container must be non-null here, because its context is read before anything else.
        this.context = container.getContext();
        View view = AppEventUtils.inflateView(container, R.layout.layout_fullscreen_finish, container, false);
        positionRecycler = view.findViewById(R.id.recycler_position);
        jobTypeRecycler = view.findViewById(R.id.recycler_services);
        infoButton = view.findViewById(R.id.feedback);
        submitButton = view.findViewById(R.id.send_feedback);
        closeButton = view.findViewById(R.id.btn_close);
        resultLayout = view.findViewById(R.id.result_layout);
        laterButton = view.findViewById(R.id.later_finish);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    int index = 0;
                    selectedJobTypeIds = "";
                    selectedJobTypeNames = "";
                    // index follows the loop position, so item and getJobTypes().get(index) are
                    // the same entry; status "1" marks a checked type.
                    for (JobTypeObj item : ((ProfileRepository) dataManager).getJobTypes()) {
                        if (item.getStatus().equals("1")) {
                            selectedJobTypeIds = selectedJobTypeIds + (((ProfileRepository) dataManager).getJobTypes().get(index).getJob_type_id() + ",");
                            selectedJobTypeNames = selectedJobTypeNames + (((ProfileRepository) dataManager).getJobTypes().get(index).getJob_type_name() + ",");
                        }
                        ++index;
                    }
                    // Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7". With
                    // nothing checked, both strings stay empty.
                    if (selectedJobTypeIds.length() > 0) {
                        selectedJobTypeIds = selectedJobTypeIds.substring(0, selectedJobTypeIds.length() - 1);
                        selectedJobTypeNames = selectedJobTypeNames.substring(0, selectedJobTypeNames.length() - 1);
                    }
                    ((ProfileRepository) dataManager).setRegion(selectedJobTypeNames);
                    ((GarreZaController) controller).onFinishProfile();
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Shows a dialog with the job type title and image, using the controller activity
                // as its context; requireNonNull throws if no controller was set.
                final GarreZaController ctrl = (GarreZaController) controller;
                Objects.requireNonNull(ctrl);
                new ImageTextDialog(ctrl,
                        ctrl.getResources().getString(R.string.job_type_title), R.drawable.job_type_img).show();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Objects.requireNonNull(controller);
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((GarreZaController) controller).showSkillHint();
            }
        });
        // With no positions in the repository, the list still gets an adapter, built from an empty
        // list with "0" in place of the profile name.
        try {
            if (((ProfileRepository) dataManager).getPositions().size() > 0) {
                ArrayList<ChucvuObj> jobPositionList = ((ProfileRepository) dataManager).getPositions();
                ProfileRepository prefDb = (ProfileRepository) dataManager;
                positionAdapter = new JobPositionAdapter(jobPositionList, prefDb.getProfileName(),
                        dataManager, this);
                positionRecycler.setLayoutManager(new LinearLayoutManager(context));
            } else {
                ArrayList<ChucvuObj> jobPositionList = new ArrayList<ChucvuObj>();
                positionAdapter = new JobPositionAdapter(jobPositionList, "0",
                        dataManager, this);
                positionRecycler.setLayoutManager(new LinearLayoutManager(context));
            }
            positionRecycler.setAdapter(positionAdapter);
            JobTypeAdapter jobTypeAdapter;
            // The first job type is pre-checked here, so a submit with no taps still sends one
            // type.
            if (((ProfileRepository) dataManager).getJobTypes().size() > 0) {
                ((ProfileRepository) dataManager).getJobTypes().get(0).setStatus("1");
                ArrayList<JobTypeObj> jobTypeList = ((ProfileRepository) dataManager).getJobTypes();
                this.getContext();
                PreProfileNavigation garreZaNavigation = this.controller;
                String region = ((ProfileRepository) dataManager).getLocation();
                jobTypeAdapter = new JobTypeAdapter(jobTypeList, garreZaNavigation,
                        region);
                jobTypeRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
            } else {
                ArrayList<JobTypeObj> jobTypeList = new ArrayList<JobTypeObj>();
                this.getContext();
                PreProfileNavigation garreZaNavigation = this.controller;
                jobTypeAdapter = new JobTypeAdapter(jobTypeList, garreZaNavigation,
                        "");
                jobTypeRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
            }
            // After both lists are bound, the repository's selected tab is set to 1, which matches
            // the initial selectedPosition.
            jobTypeRecycler.setAdapter(jobTypeAdapter);
            ((ProfileRepository) dataManager).setSelectedTab(1);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return view;
    }

    /**
     * Called from the callback's onComplete; it has the same effect as resetLayout.
     */
    public final void showResultLayout() {
        resultLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Both the new row and the previously selected row are redrawn, so the adapter can move the
     * highlight. Moving from 1 to 3 refreshes rows 3 and 1, then remembers 3.
     */
    public final void selectPosition(int position) {
        try {
            ((ProfileRepository) dataManager).setSelectedTab(position);
            positionAdapter.notifyItemChanged(position);
            positionAdapter.notifyItemChanged(selectedPosition);
            selectedPosition = position;
        } catch (Exception exception) {
            ErrorLogger.log(exception);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final void loadJobTypes() {
        // Each call starts a new request that reads the submit strings and the context set in
        // onAttach.
        new ServerRequestTask(context, callback).execute();
    }

    public final void setDataManager(DataSource manager) {
        this.dataManager = manager;
    }

    public final void setController(PreProfileNavigation ctrl) {
        this.controller = ctrl;
    }

    /**
     * Runs from the callback's onStart, so the result panel appears and submit is hidden as soon
     * as the request begins.
     */
    public final void resetLayout() {
        resultLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.INVISIBLE);
    }
}
