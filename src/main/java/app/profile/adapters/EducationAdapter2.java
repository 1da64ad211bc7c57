/*
 * Lists a candidate's education entries, showing the specialization, school and graduation year on
 * each row. A null list shows no rows. The context used for the graduation label is taken from the
 * parent in onCreateViewHolder, which the RecyclerView calls before it binds any holder.
 */
package app.profile.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.Education;

public final class EducationAdapter2 extends RecyclerView.Adapter {
    private ArrayList<Education> educations;
    private Context context;

    public EducationAdapter2(ArrayList<Education> arrayList) {
        this.educations = arrayList;
    }

    public int getItemCount() {
        ArrayList<Education> arrayList = this.educations;
        return arrayList == null ? 0 : arrayList.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EducationViewHolder EducationViewHolder = (EducationViewHolder) viewHolder;
        // Texts are cleared first, so a recycled row never keeps an earlier entry's values if any
        // step below throws.
        EducationViewHolder.specialization.setText("");
        EducationViewHolder.school.setText("");
        EducationViewHolder.date.setText("");
        try {
            Education education = this.educations.get(i);
            EducationViewHolder.specialization.setText(education.getSpecialization());
            EducationViewHolder.school.setText(education.getSchool_name());
            // Only the year part of the end date is shown.
            String[] split = education.getDate_end().split("-");
            // For an end date of 2015-07-01 the first part is 2015, so the row reads the
            // graduation label, a colon and 2015. A null end date throws on split; the error is
            // logged and the date stays blank from the reset above.
            if (split != null && split.length > 0) {
                EducationViewHolder.date.setText(this.context.getText(R.string.education_graduation) + ": " + split[0]);
            }
        } catch (Exception unused) {
            ErrorLogger.log(unused);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = AppEventUtils.inflateView(viewGroup, R.layout.row_education_preview, viewGroup, false);
        // Stored for onBindViewHolder, which needs it to load the graduation label string.
        this.context = viewGroup.getContext();
        return new EducationViewHolder(inflateView);
    }

    final class EducationViewHolder extends RecyclerView.ViewHolder {
        TextView specialization;
        TextView school;
        TextView date;

        public EducationViewHolder(View view) {
            super(view);
            this.specialization = (TextView) view.findViewById(R.id.edu_specialization);
            this.school = (TextView) view.findViewById(R.id.edu_school);
            this.date = (TextView) view.findViewById(R.id.edu_date);
            TextView extraText = (TextView) view.findViewById(R.id.edu_extra);
        }
    }
}
