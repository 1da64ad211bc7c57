/*
 * Shows a candidate's job history list along with a switch that marks the candidate as having no
 * experience, and passes button taps on to a ProfileEditController. setPresenter and setController
 * must be called before the view is used, because every listener, onResume and refreshJobs cast
 * those fields to CandidateProfile and ProfileEditController. The switch listener and refreshJobs
 * write the choice into the presenter as a completion value of 0 or 1, and record it in the static
 * savedToggleState so it outlives this instance. refreshJobs also rebuilds the adapter from the
 * presenter's job histories and sets the empty text and edit button to match.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

import app.profile.adapters.JobHistoryAdapter2;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class JobHistoryFragment2 extends Fragment {
    /**
     * Cast to CandidateProfile wherever it is used; it supplies the job histories and receives the
     * completion value and note.
     */
    private EducationPresenter presenter;

    /**
     * Cast to ProfileEditController in every click handler and in onResume, so any other
     * ProfileEditCallback implementation throws ClassCastException there.
     */
    private ProfileEditCallback controller;

    private CircleButton addButton, editButton, shortcutButton, sortButton;
    private Button actionButton;

    private View addJobView;

    private LinearLayout tipLayout, switchOnLayout;
    private RelativeLayout switchOffLayout;

    private RecyclerView jobList;

    private JobHistoryAdapter2 jobAdapter;

    private Switch toggleSwitch;

    private TextView emptyText;

    /**
     * Points at the list the adapter was last built from and is replaced on every refreshJobs.
     */
    private ArrayList<JobHistory> jobs;

    /**
     * Static, so one value is shared by every instance of this fragment and survives its
     * recreation: -1 means the switch was never set, 0 means it was left off and 1 means it was
     * turned on. refreshJobs reads it to restore the switch.
     */
    private static int savedToggleState = -1; // Khởi tạo với -1 để chỉ ra rằng chưa có trạng thái được lưu
    /**
     * Instance copy of the switch choice, 1 when checked and 0 when not, starting at 0; onResume
     * picks layouts from it and it is the value passed to setCompletionPercent and setNote.
     */
    private int mode = 0;

    private FirebaseAnalytics analytics;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_edit_experience_2, container, false);

        HopeApplication application = (HopeApplication)this.getActivity().getApplication();

        try {
            // If container is null or getInstance throws, the empty catch leaves analytics null; a
            // later tap on the edit button then fails inside its own try and still opens the info
            // screen.
            this.analytics = FirebaseAnalytics.getInstance(container.getContext());
        } catch (Exception e) {
            ;
        }

        // A failure while finding views or wiring listeners is logged, and the partly wired view
        // is still returned.
        try {
            this.jobList = (RecyclerView)view.findViewById(R.id.activity_profile_edit_experience_2_list);
            this.addJobView = view.findViewById(R.id.activity_profile_edit_experience_footer);
            this.addButton = (CircleButton)view.findViewById(R.id.activity_profile_edit_experience_add_button);
            this.actionButton = (Button)view.findViewById(R.id.activity_profile_edit_experience_footer_button_2);
            this.tipLayout = (LinearLayout)view.findViewById(R.id.activity_profile_edit_experience_footer_tip_layout);
            this.sortButton = (CircleButton)view.findViewById(R.id.activity_profile_edit_experience_footer_sort_btn);
            this.editButton = (CircleButton)view.findViewById(R.id.activity_profile_edit_experience_line1_text2);
            this.shortcutButton = (CircleButton)view.findViewById(R.id.activity_profile_edit_experience_line1_btn_2);
            this.toggleSwitch = (Switch)view.findViewById(R.id.activity_profile_edit_experience_switch_button);
            LinearLayout switchLayout = (LinearLayout)view.findViewById(R.id.activity_profile_edit_experience_switch_layout);
            this.switchOnLayout = (LinearLayout)view.findViewById(R.id.activity_profile_edit_experience_add_btn_layout);
            this.switchOffLayout = (RelativeLayout)view.findViewById(R.id.activity_profile_edit_experience_button_layout);
            // INVISIBLE keeps a view's space and GONE does not. The add and sort buttons stay
            // hidden until showAddButton or showSortButton.
            this.addButton.setVisibility(View.INVISIBLE);
            this.tipLayout.setVisibility(View.GONE);
            this.sortButton.setVisibility(View.GONE);
            this.emptyText = (TextView)view.findViewById(R.id.activity_profile_edit_experience_text);
            // These handlers run outside this try, so a failed cast or null controller inside them
            // is not caught here.
            this.addJobView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).showJobHistoryEdit();
                }
            });
            // addButton and shortcutButton both call saveJobHistoryAndExit.
            this.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).saveJobHistoryAndExit();
                }
            });
            // Reloads the list through the controller, the same call onResume makes.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).loadJobHistoryList();
                }
            });
            this.sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).confirmDeleteJobHistory();
                }
            });
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logging failures are swallowed so the tap always reaches openExperienceInfo.
                    try {
                        Bundle params = new Bundle();
                        params.putString("action", "CLICK");
                        params.putString("category", "PROFILE");
                        analytics.logEvent("Profile_JobHistory_Info", params);
                    } catch (Exception e) {
                        ;
                    }

                    ((ProfileEditController)controller).openExperienceInfo();
                }
            });
            this.shortcutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).saveJobHistoryAndExit();
                }
            });
            // Runs on user taps and also when refreshJobs calls setChecked with a different state;
            // each branch sets the layouts, writes mode to the presenter as the completion value
            // and as the note "1" or "0", and records savedToggleState.
            this.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        switchOnLayout.setVisibility(View.VISIBLE);
                        switchOffLayout.setVisibility(View.GONE);
                        jobList.setVisibility(View.GONE);
                        mode = 1;
                        addJobView.setVisibility(View.INVISIBLE);
                        // This later call is the one that takes effect, so the list keeps its
                        // space while hidden.
                        jobList.setVisibility(View.INVISIBLE);
                        ((CandidateProfile)presenter).setCompletionPercent(mode);
                        // Lưu thông tin về toggle switch là "Không có kinh nghiệm"
                        ((CandidateProfile)presenter).setNote(String.valueOf(mode));
                        emptyText.setVisibility(View.GONE);
                        savedToggleState = 1;
                    } else {
                        switchOnLayout.setVisibility(View.GONE);
                        jobList.setVisibility(View.VISIBLE);
                        switchOffLayout.setVisibility(View.VISIBLE);
                        mode = 0;
                        addJobView.setVisibility(View.VISIBLE);
                        jobList.setVisibility(View.VISIBLE);
                        ((CandidateProfile)presenter).setCompletionPercent(mode);
                        // Lưu thông tin về toggle switch là "Có kinh nghiệm"
                        ((CandidateProfile)presenter).setNote(String.valueOf(mode));
                        // This is shown even when jobs exist; the next refreshJobs hides it again
                        // if the presenter has job histories.
                        emptyText.setVisibility(View.VISIBLE);
                        savedToggleState = 0;
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return view;
    }

    /**
     * Requests a reload before super.onResume, then restores the layouts from mode; it leaves
     * addJobView and emptyText as they are. Because mode is only ever 0 or 1, one branch always
     * runs.
     */
    @Override
    public final void onResume() {
        ((ProfileEditController)this.controller).loadJobHistoryList();
        super.onResume();
        if (mode == 1) {
            this.switchOnLayout.setVisibility(View.VISIBLE);
            this.switchOffLayout.setVisibility(View.GONE);
            this.jobList.setVisibility(View.GONE);
        } else if (mode == 0) {
            this.switchOnLayout.setVisibility(View.GONE);
            this.jobList.setVisibility(View.VISIBLE);
            this.switchOffLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of these only changes one view's visibility, so it must be called after onCreateView
     * has set the fields.
     */
    public final void hideSortButton() {
        this.sortButton.setVisibility(View.GONE);
    }
    public final void hideActionButton() {
        this.actionButton.setVisibility(View.GONE);
    }
    public final void hideTipLayout() {
        this.tipLayout.setVisibility(View.GONE);
    }

    /**
     * Restores the switch from savedToggleState, then rebuilds the list adapter from the
     * presenter's job histories. Any exception is logged and skips the rest of the steps.
     */
    public final void refreshJobs() {
        try {
            // Kiểm tra trạng thái của toggle switch đã lưu
            if (savedToggleState == -1) {
                // Nếu chưa có trạng thái được lưu, giữ nguyên trạng thái của toggle switch
                Objects.requireNonNull(this.presenter);
                ViewUtils.showSnackbar(getActivity(), addJobView, getString(R.string.activity_profile_creator_error_no_experience));
            } else if (savedToggleState == 0) {
                // Khôi phục trạng thái của toggle switch về "Có kinh nghiệm"
                // Hiển thị các vật thể liên quan đến kinh nghiệm
                ViewUtils.showSnackbar(getActivity(), addJobView, getString(R.string.activity_profile_creator_error_no_experience));
                addJobView.setVisibility(View.VISIBLE);
                jobList.setVisibility(View.VISIBLE);
                // setChecked calls the switch listener only if the switch was checked; the next
                // lines repeat its mode and completion updates so they also happen when no
                // callback fires.
                toggleSwitch.setChecked(false);
                mode = 0;
                ((CandidateProfile)presenter).setCompletionPercent(mode);
                savedToggleState = 0;
            } else if (savedToggleState == 1) {
                // Khôi phục trạng thái của toggle switch về "Không có kinh nghiệm"
                // Ẩn các vật thể liên quan đến kinh nghiệm
                toggleSwitch.setChecked(true);
                // If the switch was already checked, setChecked fired no callback, so mode and
                // completion are set here directly; unlike the listener, this branch writes no
                // note.
                mode = 1;
                ((CandidateProfile)presenter).setCompletionPercent(mode);
                addJobView.setVisibility(View.INVISIBLE);
                jobList.setVisibility(View.INVISIBLE);
                savedToggleState = 1;
            }

            // Example: with two job histories the empty text is hidden, the edit button is shown
            // and the adapter is built over that list; with none, an empty list is used and the
            // empty text follows the switch.
            if(((CandidateProfile)this.presenter).getJobHistories().size() > 0) {
                this.emptyText.setVisibility(View.GONE);
                this.editButton.setVisibility(View.VISIBLE);
                this.jobs = new ArrayList<>();
                this.jobs.clear();
                // jobs now refers to whatever list getJobHistories returns, and the ArrayList
                // created just above is discarded.
                this.jobs = ((CandidateProfile)this.presenter).getJobHistories();
                this.jobAdapter = new JobHistoryAdapter2(this.getActivity(), this.jobs, this.controller, this.presenter);
                this.jobAdapter.notifyDataSetChanged();
                this.jobList.setAdapter(this.jobAdapter);
                // A span count of 1 lays the items out in a single column.
                this.jobList.setLayoutManager(new GridLayoutManager(this.getActivity().getApplicationContext(), 1));
            } else {
                // Kiểm tra xem Switch có đang được bật hay không
                if (toggleSwitch.isChecked()) {
                    // Switch đang được bật, ẩn emptyText
                    emptyText.setVisibility(View.GONE);
                } else {
                    // Switch không được bật, hiển thị emptyText
                    emptyText.setVisibility(View.VISIBLE);
                }
                this.editButton.setVisibility(View.GONE);
                this.jobs = new ArrayList<>();
                this.jobs.clear();
                this.jobAdapter = new JobHistoryAdapter2(this.getActivity(), this.jobs, this.controller, this.presenter);
                this.jobAdapter.notifyDataSetChanged();
                this.jobList.setAdapter(this.jobAdapter);
                this.jobList.setLayoutManager(new GridLayoutManager(this.getActivity().getApplicationContext(), 1));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Must be called before onResume or refreshJobs, which cast and use this field.
     */
    public final void setPresenter(EducationPresenter presenter) {
        this.presenter = presenter;
    }

    public final void setController(ProfileEditCallback controller) {
        this.controller = controller;
    }

    /**
     * Reveals a button that onCreateView hid.
     */
    public final void showSortButton() {
        this.sortButton.setVisibility(View.VISIBLE);
    }

    public final void showAddButton() {
        this.addButton.setVisibility(View.VISIBLE);
    }
}
