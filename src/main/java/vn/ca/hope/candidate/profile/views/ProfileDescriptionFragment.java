/*
 * Fragment that shows one job category from a CategoryManager and lets the user pick a value from
 * 0 to 15 on a circular seek bar. bindData fills the label, image and status, plus a description
 * block with a job count, an item title, a salary line and a horizontal DepData list. Each bar
 * change looks up the salary range whose min_year to max_year span holds the new value. Save
 * writes the picked value into the model as its label. The save, card and retry taps call into
 * ProfileLinhVucContaint, which the content listener is cast to.
 */
package vn.ca.hope.candidate.profile.views;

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

import app.profile.contracts.CategoryDataSource;
import contracts.FieldCallbacks;
import candidate.profile.CategoryManager;
import app.images.DownloadImageTask;

import adapters.DepAdapter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.skill.DepData;
import vn.ca.hope.candidate.objects.skill.Description;
import vn.ca.hope.candidate.objects.skill.Salary;

public class ProfileDescriptionFragment extends Fragment {

    /**
     * Every use casts this to CategoryManager.
     */
    private CategoryDataSource dataModel;
    private FieldCallbacks contentListener;
    /**
     * Set in onAttach and used as the context for strings, the adapter and the layout manager.
     */
    private BaseActivity activity;
    /**
     * Starts at "0", so saving without moving the bar stores "0" as the label.
     */
    private String selectedValue = "0";

    public ProfileDescriptionFragment() {}

    private Button saveButton, retryButton;
    private CircularSeekBar seekBar;
    private TextView valueText, statusText;
    private ImageView avatarView;
    private RelativeLayout containerLayout;
    private RecyclerView recyclerView;
    private TextView countText, itemText, salaryText;
    private LinearLayout contentLayout;

    /**
     * Clears the three text lines and shows the list first, so values from an earlier bind never
     * linger; the description's contents then decide what gets hidden.
     */
    private void bindDescription(Description description) {
        countText.setText("");
        itemText.setText("");
        salaryText.setText("");
        recyclerView.setVisibility(View.VISIBLE);

        // With no description the texts stay empty and only the list is hidden; contentLayout
        // keeps whatever visibility it had before.
        if (description == null) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(description.getCount_job())) {
            try {
                // A zero or negative count hides the title block and the list, and returns before
                // the item text, salary line and adapter are set.
                if (Integer.parseInt(description.getCount_job()) <= 0) {
                    contentLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // Only the exact string "1" uses the singular wording, so "2" and also "01" (which
                // parses to 1) use the plural wording.
                if ("1".equals(description.getCount_job())) {
                    countText.setText(Html.fromHtml("- " + activity.getString(R.string.label_count_job) + " <b>" + description.getCount_job() + "</b> " + getString(R.string.count_type_1)));
                } else {
                    countText.setText(Html.fromHtml("- " + activity.getString(R.string.label_count_jobs) + " <b>" + description.getCount_job() + "</b> " + getString(R.string.count_type_2)));
                }
            } catch (Exception e) {
                // A non-numeric count is logged and binding carries on, leaving the count line
                // empty.
                ErrorLogger.logError(e);
            }
        }

        if (!TextUtils.isEmpty(description.getItem().getText())) {
            // The item title gets a leading dash; for example, X becomes "- X".
            itemText.setText(new StringBuilder().append("- ").append(description.getItem().getText()).toString());
        }

        if (description.getSalary() != null && description.getSalary().size() > 0) {
            try{
                // Only the first salary range is checked here, and the average salary line appears
                // only when its min_year is 0; otherwise the line stays empty until the bar moves.
                if(Integer.parseInt(description.getSalary().get(0).getMin_year()) == 0){
                    salaryText.setText(("Mức lương trung bình: " + description.getSalary().get(0).getLimit()+" triệu/tháng"));
                }
            }catch (Exception e){
                ErrorLogger.logError(e);
            }
        }

        // The adapter is set even for a null or empty list; the visibility check below decides
        // whether the list shows.
        ArrayList<DepData> listDepData = description.getItem().getData();
        DepAdapter mAdapter = new DepAdapter(listDepData, activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mAdapter);
        if (listDepData != null && listDepData.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the views from onCreateView; onCreateView calls it itself when a model is already set,
     * and otherwise the host calls it after setDataModel.
     */
    public final void bindData() {
        try {
            bindDescription(((CategoryManager)dataModel).getDescription());
            valueText.setText(((CategoryManager) dataModel).getLabel());
            seekBar.setMax(15);
            // The label serves as both the shown value and the bar position, so it has to parse as
            // an integer; by the time this parse runs, the description and valueText are already
            // bound.
            seekBar.setProgress(Integer.parseInt(((CategoryManager) dataModel).getLabel()));
            // The suggest value is passed to DownloadImageTask, which fills the avatar image.
            new DownloadImageTask(avatarView).execute(((CategoryManager) dataModel).getSuggestValue());
            statusText.setText(((CategoryManager) dataModel).getCode());
            // Each complete bind hides the retry button again, and only showRetryButton brings it
            // back.
            retryButton.setVisibility(View.GONE);
        } catch (NumberFormatException e) {
            // a non-numeric label leaves the remaining views untouched
        }

    }

    public final void setDataModel(CategoryDataSource dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_description, container, false);

        try {
            containerLayout = view.findViewById(R.id.clJobField);
            saveButton = view.findViewById(R.id.btSaveJobField);
            statusText = view.findViewById(R.id.vlCategoryStatus);
            seekBar = view.findViewById(R.id.seekJobField);
            avatarView = view.findViewById(R.id.jobFieldImage);
            retryButton = view.findViewById(R.id.btRetry);
            valueText = view.findViewById(R.id.jobFieldInfo);
            recyclerView = view.findViewById(R.id.recycler_dep);
            countText = view.findViewById(R.id.text_count);
            itemText = view.findViewById(R.id.dep_title);
            salaryText = view.findViewById(R.id.text_sallary);
            contentLayout = view.findViewById(R.id.ll_title);

            // This no-op listener is replaced by the container listener set further down.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            seekBar.resetClockwise();
            seekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(int progress) {
                    seekBar.resetClockwise();
                    valueText.setText(String.valueOf(progress));
                    // The picked value becomes the label to save; for example, progress 7 shows
                    // "7" and saves "7".
                    selectedValue = String.valueOf(progress);
                    try {
                        // Cleared first, so a value outside every range leaves the salary line
                        // empty.
                        salaryText.setText("");
                        Description description = ((CategoryManager)dataModel).getDescription();
                        if(description == null){
                            return;
                        }
                        if(description.getSalary()!= null && description.getSalary().size()>0){
                            // The first matching range wins, and both ends are inclusive. For
                            // example, with ranges 0-2 and 3-5, progress 3 picks the second range
                            // and progress 2 picks the first.
                            for(int i =0;i<description.getSalary().size();i++){
                                int max_year = Integer.parseInt(description.getSalary().get(i).getMax_year());
                                int min_year = Integer.parseInt(description.getSalary().get(i).getMin_year());
                                if(progress<=max_year && progress>=min_year){
                                    salaryText.setText(getString(R.string.salary_min) + description.getSalary().get(i).getLimit() + " " + getString(R.string.salary_max));
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A non-integer min_year or max_year is logged and stops the search at
                        // that range.
                        ErrorLogger.logError(e);
                    }

                }

                @Override
                public void onStartTrackingTouch() {
                }

                @Override
                public void onStopTrackingTouch() {
                }
            });

            // Writes selectedValue into the model's label, then asks ProfileLinhVucContaint to add
            // or update the category.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CategoryManager) dataModel).setLabel(selectedValue);
                    ((ProfileLinhVucContaint)contentListener).addOrUpdateCategory();
                }
            });

            // A tap on the card asks the container to show categories for the model's item count.
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileLinhVucContaint)contentListener).showCategoryByLevel(((CategoryManager) dataModel).getItemCount());
                }
            });

            // Asks the container to reload the category list; the button is visible only after
            // showRetryButton.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileLinhVucContaint)contentListener).refreshCategoryList();
                }
            });

            // With no model yet, binding waits until the host calls bindData.
            if (dataModel != null) {
                bindData();
            }
        } catch (Exception e) {
            // Any setup failure is logged, and the partly wired view is still returned.
            ErrorLogger.logError(e);
        }

        return view;
    }

    public final void setContentListener(FieldCallbacks contentListener) {
        this.contentListener = contentListener;
    }


    /**
     * Needs onCreateView to have run; a later successful bindData hides the button again.
     */
    public final void showRetryButton(){
        retryButton.setVisibility(View.VISIBLE);
    }
}
