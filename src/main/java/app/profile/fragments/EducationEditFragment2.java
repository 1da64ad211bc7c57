/*
 * Edits one education entry. bindEducation fills the form from an Education, and each change or
 * the save button copies values into the presenter, which is cast to CandidateProfile and written
 * through setters whose names differ from the fields: school goes to setMiddleName, end date to
 * setCity and setDistrict, highlight to setFirstName, specialization to setLevel, the current flag
 * to setExperienceYears, and degree id and name to setCountry and setPostcode. Save and cancel go
 * to the callback cast to ProfileEditController. setPresenter and setCallback must be called
 * before any interaction, and bindEducation only after onCreateView.
 */
package app.profile.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.Calendar;

import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.profile.activities.SuggestInputActivity;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class EducationEditFragment2 extends Fragment {

    /**
     * ATTRIBUTES
     */
    private ProfileEditCallback callback;
    private EducationPresenter presenter;

    private TextView endYearView;
    private TextView schoolView;
    private TextView specializationView;
    private Spinner degreeSpinner;
    private CircleButton saveButton;
    private CircleButton cancelButton;
    private Switch currentSwitch;
    private ProgressBar progressBar;
    private RelativeLayout contentLayout;
    private ScrollView scrollView;
    private EditText highlightView;

    private ArrayList<DegreeObj> degrees;

    /**
     * School and specialization as bound, compared on cancel to decide whether to ask before
     * discarding; they stay null until bindEducation runs, so any text then counts as changed.
     */
    private String originalSchool;
    private String originalSpecialization;
    /**
     * Year and month joined by a dash, such as 2020-3; the year picker parses it back, so it must
     * keep that form once the year field shows text.
     */
    private String endDate;
    private int isCurrent;

    /**
     * Where the picker opens; the month is zero-based, like Calendar.MONTH.
     */
    private int pickerYear;
    private int pickerMonth;

    private ViewGroup layoutContainer;
    private View.OnLayoutChangeListener layoutListener;

    /**
     * FUNCTIONS
     */

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_education_edit_2, container, false);

        // Any failure while finding or wiring views is only logged, and the view is still returned
        // with whatever listeners were set before the failure.
        try {
            saveButton = (CircleButton) view.findViewById(R.id.btnSave);
            endYearView = (TextView) view.findViewById(R.id.txtEndYear);
            schoolView = (TextView) view.findViewById(R.id.txtSchoolName);
            specializationView = (TextView) view.findViewById(R.id.txtSpecialization);
            currentSwitch = (Switch) view.findViewById(R.id.currentSwitch);
            cancelButton = (CircleButton) view.findViewById(R.id.btnCancel);
            progressBar = (ProgressBar) view.findViewById(R.id.pbarLoading);
            degreeSpinner = (Spinner) view.findViewById(R.id.dropdown);
            highlightView = (EditText) view.findViewById(R.id.edtHighlight);
            contentLayout = (RelativeLayout) view.findViewById(R.id.frmContentLayout);
            scrollView = (ScrollView) view.findViewById(R.id.scroller);

            Calendar cal = Calendar.getInstance();
            pickerYear = cal.get(Calendar.YEAR);
            pickerMonth = cal.get(Calendar.MONTH);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // Only school and specialization are compared, so a change to only the date,
                    // degree, switch or highlight closes without asking.
                    if (schoolView.getText().toString().equals(originalSchool) && specializationView.getText().toString().equals(originalSpecialization)) {
                        ((ProfileEditController) callback).cancelEducationEdit();
                    } else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                        builder1.setMessage(getString(R.string.edited_dismiss));
                        builder1.setPositiveButton(
                                getString(R.string.label_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((ProfileEditController) callback).cancelEducationEdit();
                                    }
                                });
                        builder1.setNegativeButton(
                                getString(R.string.dialog_decline),
                                new DismissClickListener());
                        builder1.show();
                    }
                }
            });

            // Copies every form value into the presenter before asking the controller to save. The
            // end date goes into two setters, and the switch is read again here so the flag
            // matches the screen even if its change listener never fired.
            saveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    ((CandidateProfile) presenter).setMiddleName(schoolView.getText().toString().trim());
                    ((CandidateProfile) presenter).setCity(endDate);
                    ((CandidateProfile) presenter).setDistrict(endDate);
                    ((CandidateProfile) presenter).setFirstName(highlightView.getText().toString().trim());
                    ((CandidateProfile) presenter).setLevel(specializationView.getText().toString().trim());

                    if (currentSwitch.isChecked()) {
                        isCurrent = 1;
                    } else {
                        isCurrent = 0;
                    }

                    ((CandidateProfile) presenter).setExperienceYears(isCurrent);

                    ((CandidateProfile) presenter).setListIndex(2);

                    ((ProfileEditController) callback).saveEducationEdit();
                }
            });

            endYearView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no year shown, the picker opens at the current month from onCreateView;
                    // otherwise it reopens at the stored endDate, so 2019-9 gives pickerYear 2019
                    // and pickerMonth 8.
                    if (endYearView.getText().equals("")) {
                       final MonthYearPickerDialog picker = new MonthYearPickerDialog(getActivity());
                       picker.setup(pickerMonth, pickerYear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endYearView.setText(picker.getYear() + "");
                                // The picker month is zero-based, so index 8 is stored as 2019-9,
                                // while only 2019 is displayed.
                                endDate = picker.getYear() + "-" + (picker.getMonth() + 1);
                                ((CandidateProfile) presenter).setDistrict(endDate);
                            }
                        });
                        picker.show();
                    } else {
                        String[] date = endDate.toString().split("-");
                        pickerMonth = Integer.parseInt(date[1]) - 1;
                        pickerYear = Integer.parseInt(date[0]);
                        final MonthYearPickerDialog picker = new MonthYearPickerDialog(getActivity());
                        picker.setup(pickerMonth, pickerYear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endYearView.setText(picker.getYear() + "");
                                endDate = picker.getYear() + "-" + (picker.getMonth() + 1);
                                ((CandidateProfile) presenter).setDistrict(endDate);
                            }
                        });
                        picker.show();
                    }
                }
            });

            currentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling writes the flag to the presenter at once, without waiting for save;
                    // bindEducation's setChecked also lands here whenever it changes the state.
                    isCurrent = isChecked ? 1 : 0;
                    ((CandidateProfile) presenter).setExperienceYears(isCurrent);
                }
            });

            degreeSpinner
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        // The position indexes degrees, which bindEducation fills in the same
                        // order as the spinner's names, so the id and name written belong to the
                        // chosen row; degrees stays null until bindEducation runs.
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            ((CandidateProfile) presenter).setCountry(degrees.get(position).getDegree_id());
                            ((CandidateProfile) presenter).setPostcode(degrees.get(position).getDegree_name());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }

                    });

            // Hide the cancel button while the keyboard is shown for the text fields
            layoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // While school or specialization has focus, a shrinking bottom (for example
                    // 1800 to 1000) hides cancel and an unchanged bottom leaves it as it is; a
                    // growing bottom, or no focus, shows it again.
                    if (specializationView.hasFocus() || schoolView.hasFocus()) {
                        if (bottom <= oldBottom) {
                            if (bottom < oldBottom) {
                                cancelButton.setVisibility(View.INVISIBLE);
                            }
                            return;
                        }
                    }
                    cancelButton.setVisibility(View.VISIBLE);
                }
            };
            layoutContainer = container;
            container.addOnLayoutChangeListener(layoutListener);

            schoolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CandidateProfile) presenter).setListIndex(2);
                    SuggestInputActivity.start(((ProfileEditController) callback));
                }
            });

            specializationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 5234 and mode 0 are started on the controller, so the result
                    // goes to the controller, not to this fragment.
                    Intent intent = new Intent(((ProfileEditController) callback), SuggestInputActivity.class);
                    intent.putExtra("mode", 0);
                    ((ProfileEditController) callback).startActivityForResult(intent, 5234);
                }
            });

            highlightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting waits for pending layout, so contentLayout's top is measured when
                    // the scroll runs and that top lands at the top of the scroller.
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.scrollTo(0, contentLayout.getTop());
                        }
                    });
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return view;
    }

    /**
     * Removes the listener from the parent container, which can outlive this view, so it stops
     * touching views that have been discarded.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (layoutContainer != null) {
            layoutContainer.removeOnLayoutChangeListener(layoutListener);
            layoutContainer = null;
        }
    }


    /**
     * hideProgress and showProgress swap the save button and the progress bar, so the button is
     * hidden whenever the bar is visible.
     */
    public void hideProgress() {
        saveButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        saveButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Needs the views from onCreateView and the presenter's degree list; any exception is logged
     * and leaves the form partly filled.
     */
    public void bindEducation(Education data) {

        try {
            saveButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            originalSchool = data.getSchool_name();
            schoolView.setText(originalSchool);
            originalSpecialization = data.getSpecialization();
            specializationView.setText(originalSpecialization);
            // Only the year part is shown, so 2018-06 displays 2018, while endDate keeps the full
            // value.
            String year = data.getDate_end().split("-")[0];
            endYearView.setText(year);
            endDate = data.getDate_end();

            if (data.getIs_current().equals("1")) {
                currentSwitch.setChecked(true);
            } else {
                currentSwitch.setChecked(false);
            }

            if (!TextUtils.isEmpty(data.getHightlight())) {
                // Stored highlights use # as a line separator and are shown here as line breaks.
                highlightView.setText(data.getHightlight().replace("#", "\n"));
            }

            // Labels are the degree names in the presenter's order, so a spinner position maps to
            // the same index in getDegrees.
            ArrayList<String> sp = new ArrayList<>();

            for (int i = 0; i < ((CandidateProfile) presenter).getDegrees().size(); i++) {
                sp.add(((CandidateProfile) presenter).getDegrees().get(i).getDegree_name());
            }

            DegreeAdapter dataAdapter = new DegreeAdapter(getActivity(), sp);
            degreeSpinner.setAdapter(dataAdapter);

            // indexOf returns -1 when the entry's degree is not among the names; degrees.get(-1)
            // then throws, the catch logs it, and the presenter's degree fields stay unchanged.
            int i = sp.indexOf(data.getDegree());

            // The selection listener reads degrees, so it is set before the selection.
            degrees = ((CandidateProfile) presenter).getDegrees();

            // The degree fields are also written directly, so the presenter holds the bound degree
            // without depending on the selection callback.
            degreeSpinner.setSelection(i);

            ((CandidateProfile) presenter).setCountry(degrees.get(i).getDegree_id());
            ((CandidateProfile) presenter).setPostcode(degrees.get(i).getDegree_name());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Every use casts the presenter to CandidateProfile, so it must be one.
     */
    public void setPresenter(EducationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The callback must likewise be a ProfileEditController, because it is used both as a context
     * and as the activity that starts the suggestion screens.
     */
    public void setCallback(ProfileEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike bindEducation, this leaves originalSchool unchanged, so a different school here makes
     * cancel ask before discarding.
     */
    public void showSchoolName() {
        schoolView.setText(((CandidateProfile) presenter).getHobbies());
    }

    /**
     * originalSpecialization is also left unchanged, so a different specialization makes cancel
     * ask first.
     */
    public void refreshSpecialization() {
        specializationView.setText(((CandidateProfile) presenter).getDesiredPosition());
    }
}
