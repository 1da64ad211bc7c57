/*
 * Shows a small edit form with two text inputs and two month-year pickers, and on save writes the
 * collected values into the injected model before asking the controller to validate. The host must
 * call setModel and setController before the user taps anything, because every listener casts them
 * to CandidateProfile and ProfileEditController. The picker listeners store their results in
 * startDate and endDate, which the save handler then reads. Cancel and a tap on the bottom area
 * both close the form through the controller.
 */
package app.profile.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import stringutil.StringUtils;
import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class ProfileDetailFragment extends Fragment {

    private TextView startDateText, endDateText;
    private EducationPresenter model;
    private EditText nameEdit, detailEdit;
    private ProfileEditCallback controller;
    private Button cancelButton, saveButton;
    private ScrollView scrollView;
    /**
     * Both stay null until the matching picker is confirmed, so saving without picking passes null
     * to setWorkPlace and setIndustry.
     */
    private String startDate, endDate;
    /**
     * Month and year parsed back from the date labels so the picker opens on the shown value. They
     * start at 0 and keep their last values when a label is empty.
     */
    private int startMonth, startYear, endMonth, endYear;

    private RelativeLayout bottomLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_detail_form_layout, container, false);

        // A failure while binding views or attaching listeners is logged and the inflated view is
        // still returned, so any listener after the failing step is simply not attached.
        try {
            nameEdit = (EditText) v.findViewById(R.id.name_form_edit);
            detailEdit = (EditText) v.findViewById(R.id.email_input_edit);
            cancelButton = (Button) v.findViewById(R.id.cancel_profile_edit);
            saveButton = (Button) v.findViewById(R.id.save_profile_edit);
            startDateText = (TextView) v.findViewById(R.id.start_date);
            endDateText = (TextView) v.findViewById(R.id.end_date);
            TextView emailDetail = (TextView) v.findViewById(R.id.email_detail);
            scrollView = (ScrollView) v.findViewById(R.id.detail_scroll);
            bottomLayout = (RelativeLayout) v.findViewById(R.id.bottom_view);

            // Both inputs start empty on every view creation rather than showing earlier model
            // values.
            nameEdit.setText("");
            detailEdit.setText("");

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController) controller).hideJobDescription();
                }
            });

            // Writes all four values into the model under its existing setter names first, so
            // validateJobDetail, called with the model's current list index, sees the updated
            // model.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CandidateProfile) model).setDesiredSalary(nameEdit.getText().toString().trim());
                    ((CandidateProfile) model).setWorkPlace(startDate);
                    ((CandidateProfile) model).setIndustry(endDate);
                    ((CandidateProfile) model).setLanguageLevel(detailEdit.getText().toString().trim());
                    ((ProfileEditController) controller).validateJobDetail(((CandidateProfile) model).getListIndex());
                }
            });

            endDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MonthYearPickerDialog monthYearPickerDialog;
                    // An empty label leaves endMonth and endYear as they were. Otherwise the label
                    // must be digits on each side of one dash: a label "7-YYYY" sets endMonth to 7
                    // and endYear to the digits after the dash.
                    if (endDateText.getText().equals("")) {
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    } else {
                        String rawDate = endDateText.getText().toString();
                        String[] arrDate = rawDate.split("-");
                        endMonth = Integer.parseInt(arrDate[0]);
                        endYear = Integer.parseInt(arrDate[1]);
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    }
                    // On confirm the first builder goes to appendAndSet together with the label
                    // view, and a second, separately built string becomes endDate; the two are
                    // produced independently.
                    final DialogInterface.OnClickListener endDateListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextView dateView = endDateText;
                            StringBuilder displayBuilder = new StringBuilder();
                            StringUtils.appendMonth(monthYearPickerDialog, 1, displayBuilder, "-");
                            AppEventUtils.appendAndSet(monthYearPickerDialog, displayBuilder, dateView);
                            StringBuilder valueBuilder = new StringBuilder();
                            CropShapeUtils.appendSeparated(monthYearPickerDialog, valueBuilder, "-");
                            endDate = EnumCodes.appendOffset(monthYearPickerDialog, 1, valueBuilder);
                        }
                    };
                    // The stored month is one-based, so 1 is subtracted before setup: a label
                    // month of 7 is passed as 6.
                    monthYearPickerDialog.setup(endMonth - 1, endYear, endDateListener);
                    monthYearPickerDialog.show();
                }
            });

            startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MonthYearPickerDialog monthYearPickerDialog;
                    // Same flow as the end date, but it writes startMonth, startYear and
                    // startDate.
                    if (startDateText.getText().equals("")) {
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    } else {
                        String rawDate = startDateText.getText().toString();
                        String[] arrDate = rawDate.split("-");
                        startMonth = Integer.parseInt(arrDate[0]);
                        startYear = Integer.parseInt(arrDate[1]);
                        monthYearPickerDialog = new MonthYearPickerDialog(getActivity());
                    }
                    final DialogInterface.OnClickListener startDateListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextView dateView = startDateText;
                            StringBuilder displayBuilder = new StringBuilder();
                            StringUtils.appendMonth(monthYearPickerDialog, 1, displayBuilder, "-");
                            AppEventUtils.appendAndSet(monthYearPickerDialog, displayBuilder, dateView);
                            StringBuilder valueBuilder = new StringBuilder();
                            CropShapeUtils.appendSeparated(monthYearPickerDialog, valueBuilder, "-");
                            startDate = EnumCodes.appendOffset(monthYearPickerDialog, 1, valueBuilder);
                        }
                    };
                    monthYearPickerDialog.setup(startMonth - 1, startYear, startDateListener);
                    monthYearPickerDialog.show();
                }
            });

            detailEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ScrollView clamps the target to its scroll range, so a value as large as
                        // getBottom() scrolls as far down as it can; any error here is ignored.
                        scrollView.scrollTo(0, scrollView.getBottom());
                    } catch (Exception ignored) {
                    }
                }
            });

            // A tap on the bottom area closes the form exactly like the cancel button, without
            // writing to the model.
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController) controller).hideJobDescription();
                }
            });
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }

        return v;
    }

    public void setModel(EducationPresenter profileModel) {
        model = profileModel;
    }

    public void setController(ProfileEditCallback profileController) {
        controller = profileController;
    }
}
