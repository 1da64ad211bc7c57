/*
 * Edits one entry through two text inputs and a start and end month picker, writes the values into
 * the presenter and asks the controller to validate the entry at the presenter's list index. Each
 * date is kept both as shown text and in startDate or endDate, in the form month-year with the
 * month counted from 1. The close button and the footer both call the controller's
 * hideSkillsFragment. setController and setPresenter must be called before any tap, because the
 * handlers cast those fields to ProfileEditController and CandidateProfile.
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

import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class ProfileFormFragment extends Fragment {

    private ProfileEditCallback controller;
    private EducationPresenter presenter;

    private Button closeButton;
    private Button saveButton;
    private EditText nameInput, noteInput;
    private TextView startDateText, endDateText;
    /**
     * Null until a month is picked, and passed to the presenter unchanged on save.
     */
    private String startDate, endDate;
    private ScrollView scrollView;
    private RelativeLayout footerLayout;

    /**
     * Parsed from the date text each time a picker opens over a shown date; otherwise they keep
     * their last value, which is 0 on a new instance, and are passed to the picker as its starting
     * point.
     */
    private int startMonth, startYear, endMonth, endYear;

    public final void setController(ProfileEditCallback controller) {
        this.controller = controller;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_edit_info_2, container, false);
        // Failures while finding views or setting listeners are logged, and the view is still
        // returned.
        try {
            this.nameInput = (EditText)view.findViewById(R.id.activity_profile_edit_info_2_line2_input);
            this.noteInput = (EditText)view.findViewById(R.id.activity_profile_edit_info_2_line6_input);
            this.closeButton = (Button)view.findViewById(R.id.activity_profile_edit_info_2_line1_btn_1);
            this.saveButton = (Button)view.findViewById(R.id.activity_profile_edit_info_2_line1_btn_2);
            this.startDateText = (TextView)view.findViewById(R.id.activity_profile_edit_info_2_line4_text1);
            this.endDateText = (TextView)view.findViewById(R.id.activity_profile_edit_info_2_line4_text2);
            this.scrollView = (ScrollView)view.findViewById(R.id.activity_profile_edit_info_scroll_view);
            this.footerLayout = (RelativeLayout)view.findViewById(R.id.activity_profile_footer);
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).hideSkillsFragment();
                }
            });
            // Trims both inputs but passes the date strings as they are, so a date that was never
            // picked goes in as null; validation is left to the controller, which gets
            // getListIndex.
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CandidateProfile)presenter).setDesiredSalary(nameInput.getText().toString().trim());
                    ((CandidateProfile)presenter).setWorkPlace(startDate);
                    ((CandidateProfile)presenter).setIndustry(endDate);
                    ((CandidateProfile)presenter).setLanguageLevel(noteInput.getText().toString().trim());
                    ((ProfileEditController)controller).validateProjectDetail(((CandidateProfile)presenter).getListIndex());
                }
            });
            this.endDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthYearPickerDialog pickerDialog;
                    // When the text is empty the picker starts at the stored endMonth and endYear;
                    // otherwise the shown date is parsed first so the picker starts on it.
                    if (endDateText.getText().equals("")) {
                        pickerDialog = new MonthYearPickerDialog(getActivity());
                        pickerDialog.setup(endMonth - 1, endYear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The text month is the picker's month plus 1, and setup gets the
                                // stored month minus 1. Example: a picked month value of 2 and
                                // year 2021 show "3-2021"; reopening parses 3 and passes 2 back to
                                // setup.
                                endDateText.setText((new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString());
                                endDate = (new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString();
                            }
                        });
                        pickerDialog.show();
                    } else {
                        // Expects the month-year text written by the picker callback; text without
                        // a dash or with non-numeric parts throws here, outside the outer try.
                        String[] dates = endDateText.getText().toString().split("-");
                        endMonth = Integer.parseInt(dates[0]);
                        endYear = Integer.parseInt(dates[1]);
                        pickerDialog = new MonthYearPickerDialog(getActivity());
                        pickerDialog.setup(endMonth - 1, endYear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endDateText.setText((new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString());
                                endDate = (new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString();
                            }
                        });
                        pickerDialog.show();
                    }
                }
            });
            this.startDateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthYearPickerDialog pickerDialog;
                    // Same flow as the end date, using the start fields.
                    if (startDateText.getText().equals("")) {
                        pickerDialog = new MonthYearPickerDialog(getActivity());
                        pickerDialog.setup(startMonth - 1, startYear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDateText.setText((new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString());
                                startDate = (new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString();
                            }
                        });
                        pickerDialog.show();
                    } else {
                        String[] dates = startDateText.getText().toString().split("-");
                        startMonth = Integer.parseInt(dates[0]);
                        startYear = Integer.parseInt(dates[1]);
                        pickerDialog = new MonthYearPickerDialog(getActivity());
                        pickerDialog.setup(startMonth - 1, startYear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDateText.setText((new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString());
                                startDate = (new StringBuilder()).append(pickerDialog.getMonth() + 1).append("-").append(pickerDialog.getYear()).toString();
                            }
                        });
                        pickerDialog.show();
                    }
                }
            });
            // Tapping the note input scrolls the ScrollView to its bottom; any failure there is
            // ignored.
            this.noteInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        scrollView.scrollTo(0, scrollView.getBottom());
                    } catch (Exception e) {
                        ;
                    }
                }
            });
            // Tapping the footer closes the form the same way as the close button.
            this.footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ProfileEditController)controller).hideSkillsFragment();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return view;
    }

    /**
     * Must be called before save is tapped, since the save handler casts this field.
     */
    public final void setPresenter(EducationPresenter presenter) {
        this.presenter = presenter;
    }
}
