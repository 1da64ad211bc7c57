/*
 * Detail popup for one skill category. It shows the title, image, description, the number of jobs
 * needing the skill, a salary figure and a horizontal list of related items, and lets the user
 * pick years of experience on a circular seek bar from 0 to 15. setModel, setPresenter and
 * onAttach supply the JobSkillModel, PrePopupController and BaseActivity that the handlers cast
 * to. onResume runs refresh to fill the views from the model. Seek changes store the years in
 * selectedYears, and the save button writes them to the model before confirming through the
 * presenter.
 */
package app.garreza.screens;

import app.images.DownloadImageTask;

import app.profile.fragments.EnumCodes;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapters.DepAdapter;

import job.JobSkillModel;

import contract.CategorySelectionListener;
import contract.PrePopupPresenter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.skill.DepData;
import vn.ca.hope.candidate.objects.skill.Description;
import vn.ca.hope.candidate.objects.skill.Salary;
import vn.ca.hope.candidate.garreza.controller.PrePopupController;
import vn.ca.hope.candidate.profile.views.CircularSeekBar;

public class SkillDetailFragment extends Fragment {
    private BaseActivity activity;
    private TextView countText;
    private TextView descriptionText;
    private TextView experienceText;
    private RelativeLayout filterLayout;
    private ImageView image;
    private RecyclerView jobList;
    private CategorySelectionListener model;
    private PrePopupPresenter presenter;
    private TextView salaryText;
    private Button saveButton;
    private CircularSeekBar seekBar;
    /**
     * Years chosen on the seek bar, as text. It stays "0" until the first progress change and is
     * the value that save writes to the model.
     */
    private String selectedYears = "0";
    private Button skipButton;
    private TextView titleText;
    private LinearLayout container;

    /**
     * Fills the description area from one Description. The three texts are cleared first, so
     * nothing from an earlier category survives an early return.
     */
    private void bindDescription(Description model) {
        this.countText.setText("");
        this.descriptionText.setText("");
        this.salaryText.setText("");
        this.jobList.setVisibility(View.VISIBLE);
        // With no description, only the related list is hidden, and the count, description and
        // salary stay blank.
        if (model == null) {
            this.jobList.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(model.getCount_job())) {
            try {
                // A count of zero or less hides the container and the list and returns, leaving
                // the description and salary blank. A non-numeric count throws, is logged, and
                // binding continues.
                if (Integer.parseInt(model.getCount_job()) <= 0) {
                    this.container.setVisibility(View.GONE);
                    this.jobList.setVisibility(View.GONE);
                    return;
                }
                container.setVisibility(View.VISIBLE);
                this.jobList.setVisibility(View.VISIBLE);
                // Html.fromHtml renders the count in bold inside the sentence.
                this.countText.setText(Html.fromHtml( "- Có <b>" + model.getCount_job() + "</b> việc làm yêu cầu kĩ năng này"));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // A null item throws here. This method does not catch it, so refresh's catch ends refresh
        // early.
        if (!TextUtils.isEmpty(model.getItem().getText())) {
            descriptionText.setText(EnumCodes.newBuilder("- ").append(model.getItem().getText()).toString());
        }
        if (model.getSalary() != null && model.getSalary().size() > 0) {
            try {
                // Shows the first bracket's limit only when that bracket starts at 0 years; other
                // brackets appear only through the seek listener.
                if (Integer.parseInt(model.getSalary().get(0).getMin_year()) == 0) {
                    this.salaryText.setText("Mức lương trung bình: " + model.getSalary().get(0).getLimit() + " triệu/tháng");

                }
            } catch (Exception e2) {
                ErrorLogger.log(e2);
            }
        }

        // The adapter is installed even when the list is empty or null; in that case the list is
        // then hidden.
        ArrayList<DepData> listData = model.getItem().getData();
        DepAdapter adapter = new DepAdapter(listData, this.activity);
        this.jobList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.jobList.setAdapter(adapter);
        if (listData == null || listData.size() <= 0) {
            this.jobList.setVisibility(View.GONE);
            return;
        }

        this.jobList.setVisibility(View.VISIBLE);
    }

    /**
     * All steps share one try, so a failure stops the rest. For example, a non-numeric experience
     * string is logged after the experience text is set but before the image and title are loaded.
     */
    public final void refresh() {
        try {
            bindDescription(((JobSkillModel) this.model).getDescription());
            // Skip is hidden here, but onResume shows it again right after refresh.
            this.skipButton.setVisibility(View.GONE);
            experienceText.setText(((JobSkillModel) this.model).getExperience());
            this.seekBar.setMax(15);
            this.seekBar.setProgress(Integer.parseInt(((JobSkillModel) this.model).getExperience()));
            new DownloadImageTask(this.image).execute(((JobSkillModel) this.model).getCategoryImage());
            this.titleText.setText(((JobSkillModel) this.model).getCategoryName());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    public final void setModel(CategorySelectionListener model) {
        this.model = model;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a BaseActivity, or this cast throws.
        this.activity = (BaseActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_skill, container, false);
        try {
            this.filterLayout = view.findViewById(R.id.rl_popup_skill);
            this.saveButton = view.findViewById(R.id.saveSkillBtn);
            this.skipButton = view.findViewById(R.id.skipSkillBtn);
            this.image = view.findViewById(R.id.skillImage);
            this.titleText = view.findViewById(R.id.skillTitle);
            this.experienceText = view.findViewById(R.id.experienceText);
            this.seekBar = view.findViewById(R.id.seekBar1);
            this.jobList = view.findViewById(R.id.jobList);
            this.countText = view.findViewById(R.id.countText);
            this.descriptionText = view.findViewById(R.id.descriptionText);
            this.salaryText = view.findViewById(R.id.salaryText);
            this.container = view.findViewById(R.id.container);

            this.seekBar.resetClockwise();
            this.seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    seekBar.resetClockwise();
                    experienceText.setText(String.valueOf(progress));
                    selectedYears = String.valueOf(progress);
                    try {
                        salaryText.setText("");
                        Description desc = ((JobSkillModel) model).getDescription();
                        // Without a description there is no salary to show, but the experience
                        // text and selectedYears are already updated.
                        if (desc == null) {
                            return;
                        }
                        if (desc.getSalary() != null && desc.getSalary().size() > 0) {
                            int i = 0;
                            // Picks the first bracket whose min_year to max_year range holds
                            // progress, both ends included. i counts skipped brackets, so get(i)
                            // is the current one. Example: with brackets 0–2 and 3–5 and progress
                            // 4, the first is skipped (i becomes 1) and the second's limit is
                            // shown. If nothing matches, the salary stays blank. A non-numeric
                            // year ends the search and is logged.
                            for (Salary salary : desc.getSalary()) {
                                int maxYears = Integer.parseInt(salary.getMax_year());
                                int minYears = Integer.parseInt(salary.getMin_year());
                                if (progress > maxYears || progress < minYears) {
                                    i++;
                                } else {
                                    salaryText.setText("Mức lương trung bình: " + desc.getSalary().get(i).getLimit() + " triệu/tháng");
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                }

                @Override
                public void onStartTrackingTouch() {
                }

                @Override
                public void onStopTrackingTouch() {
                }
            });

            // Writes selectedYears into the model before calling confirmSelection, so the model
            // already holds the chosen years when the presenter runs.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JobSkillModel) model).setCategoryYear(selectedYears);
                    ((PrePopupController) presenter).confirmSelection();
                }
            });
            // Tapping the popup background closes the info popup, and skip cancels with a result.
            this.filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PrePopupController) presenter).closeInfoPopup();
                }
            });
            this.skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PrePopupController) presenter).cancelWithResult();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        refresh();
        try {
            // Any exception here is ignored, for example when skipButton was never found.
            this.skipButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    public final void setPresenter(PrePopupPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Exceptions are ignored, such as skipButton still being null before onCreateView.
     */
    public final void showSkipButton() {
        try {
            this.skipButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
}
