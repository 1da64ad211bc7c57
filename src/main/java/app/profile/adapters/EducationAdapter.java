/*
 * Binds a list of Education records to rows showing school, specialization, end year, degree and a
 * collapsible highlight text. Each row's menu icon opens an OptionSheet. Its first option hands
 * the education to the presenter and asks the controller to load degree data. Its second option
 * asks for confirmation and then deletes through the same pair. The presenter and controller are
 * stored as interfaces but cast to CandidateProfile and ProfileEditController at click time, so
 * those concrete types are required or the click throws ClassCastException.
 */
package app.profile.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.OptionSheet;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public final class EducationAdapter extends RecyclerView.Adapter {
    private Context context;
    private EducationPresenter presenter;
    private ArrayList<Education> educations;
    private ProfileEditCallback controller;

    public EducationAdapter(Context context, ArrayList<Education> educations, ProfileEditCallback controller, EducationPresenter presenter) {
        this.context = context;
        this.educations = educations;
        this.controller = controller;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return educations.size();
    }

    /**
     * Any exception while binding, such as a null date_end, is logged and ends the bind early, so
     * the remaining views of the row keep whatever they showed before.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {
        try {
            final Education education = educations.get(position);
            final EducationViewHolder viewHolder = (EducationViewHolder)_holder;
            viewHolder.schoolName.setText(education.getSchool_name());
            viewHolder.specialization.setVisibility(View.VISIBLE);
            viewHolder.specialization.setText(education.getSpecialization());
            final String[] date = education.getDate_start().split("-");
            String[] date1 = education.getDate_end().split("-");
            // Shows only the part before the first hyphen of date_end, so "2019-06" becomes
            // "2019"; a value with no hyphen is shown whole.
            viewHolder.yearLabel.setText(date1[0]);
            viewHolder.degree.setText(education.getDegree());
            // Each "#" in the highlight becomes a line break, so "Prize A#Prize B" shows on two
            // lines. An empty or null highlight clears the text so a recycled row does not keep
            // the old one.
            if (!TextUtils.isEmpty(education.getHightlight()))
                viewHolder.highlightText.setText(education.getHightlight().replace("#", "\n"));
            else
                viewHolder.highlightText.setText("");
            // Posted rather than run inline so the TextView has been laid out and getLineCount
            // reflects the new text; text longer than three lines is then hidden behind the toggle
            // row.
            viewHolder.highlightText.post(new CollapseRunnable(viewHolder));
            viewHolder.highlightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by comparing the label with the show string: when it reads show, the
                    // text is revealed and the label becomes hide; any other label hides the text
                    // and resets the label to show.
                    if (viewHolder.toggleText.getText().toString().equals(context.getString(R.string.show))) {
                        viewHolder.toggleText.setText(context.getString(R.string.hide));
                        viewHolder.highlightText.setVisibility(View.VISIBLE);
                    }
                    else {
                        viewHolder.toggleText.setText(context.getString(R.string.show));
                        viewHolder.highlightText.setVisibility(View.GONE);
                    }
                }
            });
            viewHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both options read educations at the position captured in this bind, so the
                    // list must not change order before the row is rebound.
                    OptionSheet optionSheet = new OptionSheet(context, new OptionSheet.OptionListener() {
                        @Override
                        public void onFirstOption() {
                            ((CandidateProfile) presenter).setCurrentEducation(educations.get(position));
                            ((ProfileEditController) controller).loadDegreeData();
                        }

                        @Override
                        public void onSecondOption() {
                            // On OK, the education's candidate_education_id is first stored on the
                            // presenter through setWard, and only then is deleteEducation called.
                            AlertDialog.Builder alert = new AlertDialog.Builder(context);
                            alert.setTitle(context.getString(R.string.dialog_delete_title));
                            alert.setMessage(context.getString(R.string.alert_delete_education));
                            alert.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((CandidateProfile) presenter).setWard(educations.get(position).getCandidate_education_id());
                                    ((ProfileEditController) controller).deleteEducation();
                                }
                            });
                            alert.setNegativeButton(context.getString(R.string.cancel), new DismissDialogListener());
                            alert.create();
                            alert.show();
                        }
                    });
                    optionSheet.setTitle(education.getSchool_name());
                    optionSheet.show();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View view = inflater.inflate(R.layout.row_education, null);
        return new EducationViewHolder(view);
    }

    /**
     * highlightText and highlightLayout are package-visible because CollapseRunnable reads them;
     * the other views are touched only by this adapter.
     */
    public final class EducationViewHolder extends RecyclerView.ViewHolder {
        private TextView degree, yearLabel, schoolName, specialization, toggleText;
        TextView highlightText;
        private ImageView expandIcon;
        RelativeLayout highlightLayout;
        public EducationViewHolder(View view) {
            super(view);
            yearLabel = (TextView) view.findViewById(R.id.year_label);
            schoolName = (TextView) view.findViewById(R.id.school_name);
            TextView schoolPeriod = (TextView) view.findViewById(R.id.school_period);
            specialization = (TextView) view.findViewById(R.id.specialization);
            degree = (TextView) view.findViewById(R.id.degree);
            expandIcon = (ImageView) view.findViewById(R.id.expand_icon);
            highlightText = view.findViewById(R.id.highlight_text);
            highlightLayout = view.findViewById(R.id.hightlight_layout);
            toggleText = view.findViewById(R.id.toggle_text);
        }
    }
}
