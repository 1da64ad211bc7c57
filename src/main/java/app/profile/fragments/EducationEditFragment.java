/*
 * Form for adding one education entry: school, degree, a month-year start date, a "current" switch
 * and a description. Values are copied into the shared profile object, cast from the presenter,
 * either as the user picks them (date, switch, spinner degree) or all at once on save. The save
 * then calls the controller's saveEducationAdd. resetForm prepares a blank form and preselects the
 * local user's degree. hideSaveButton and showSaveButton swap the save button with a progress bar.
 * showSchoolName and showDegreeName copy school and degree text from the profile object into the
 * labels.
 */
package app.profile.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;
import java.util.Calendar;

import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.profile.activities.SuggestInputActivity;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class EducationEditFragment extends Fragment {
    private ProfileEditCallback educationController;
    private EducationPresenter educationPresenter;
    private Switch currentSwitch;
    private TextView startDateView, schoolTextView;
    /**
     * Package-private, unlike the other view fields, so other classes in this package can reach
     * it.
     */
    TextView degreeTextView;
    private CircleButton saveButton, cancelButton;
    private Spinner degreeSpinner;
    private EditText descriptionEdit;
    private ArrayList<DegreeObj> degreeObjs;
    /**
     * Start date held as the year, a dash and the 1-based month, such as Y-4 for April. The label
     * itself shows only the year.
     */
    private String dateValue;
    private User currentUser;
    /**
     * startYear and startMonth are the picker's starting point, and startMonth is 0-based as
     * Calendar gives it. graduateFlag is 1 while the current switch is on and 0 otherwise.
     */
    private int startYear, startMonth, graduateFlag = 0;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private RelativeLayout scrollContent;

    public final void showSchoolName() {
        schoolTextView.setText(((CandidateProfile) educationPresenter).getHobbies());
    }

    /**
     * Clears school and degree, shows only the year, and rebuilds the degree spinner from the
     * profile's degree list. The date picker can overwrite startYear and startMonth, so the reset
     * date is the last parsed date rather than always today.
     */
    public final void resetForm() {
        try {
            schoolTextView.setText("");
            degreeTextView.setText("");
            TextView startDateText = startDateView;
            StringBuilder yearBuilder = new StringBuilder();
            yearBuilder.append("");
            yearBuilder.append(startYear);
            startDateText.setText(yearBuilder.toString());
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(startYear);
            dateBuilder.append("-");
            dateBuilder.append(startMonth + 1);
            // With startMonth 0 (January) this gives "Y-1", the same form the picker writes.
            dateValue = dateBuilder.toString();
            currentSwitch.setChecked(false);
            progressBar.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            // Names are added in getDegrees order, so a spinner position indexes the same entry in
            // degreeObjs.
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < ((CandidateProfile) educationPresenter).getDegrees().size(); i++) {
                arrayList.add(((CandidateProfile) educationPresenter).getDegrees().get(i).getDegree_name());
            }
            DegreeAdapter degreeAdapt = new DegreeAdapter(getActivity(), arrayList);
            degreeSpinner.setAdapter(degreeAdapt);
            // indexOf compares with equals, so the user's degree must match a name exactly; no
            // match yields -1.
            int indexOfEdu = arrayList.indexOf(currentUser.getDegree());
            // The selection listener reads degreeObjs, so it is set before the selection.
            degreeObjs = ((CandidateProfile) educationPresenter).getDegrees();
            degreeSpinner.setSelection(indexOfEdu);
            ((CandidateProfile) educationPresenter).setStreet(degreeObjs.get(indexOfEdu).getDegree_id());
            ((CandidateProfile) educationPresenter).setProvince(degreeObjs.get(indexOfEdu).getDegree_name());
        } catch (Exception e) {
            // a degree missing from the list gives index -1 and is ignored
        }
    }

    public final void showSaveButton() {
        saveButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void showDegreeName() {
        degreeTextView.setText(((CandidateProfile) educationPresenter).getDesiredPosition());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layoutView = layoutInflater.inflate(R.layout.frag_education_edit, viewGroup, false);
        saveButton = layoutView.findViewById(R.id.btnSaveEducation);
        startDateView = layoutView.findViewById(R.id.tvStartDateEducation);
        schoolTextView = layoutView.findViewById(R.id.tvSchoolNameEducation);
        degreeTextView = layoutView.findViewById(R.id.tvDegreeEducation);
        currentSwitch = layoutView.findViewById(R.id.swCurrentEducation);
        cancelButton = layoutView.findViewById(R.id.btnCancelEducation);
        progressBar = layoutView.findViewById(R.id.pbSaveEducation);
        degreeSpinner = layoutView.findViewById(R.id.snDegreeEducation);
        descriptionEdit = layoutView.findViewById(R.id.etEducation);
        scrollView = layoutView.findViewById(R.id.svEducation);
        scrollContent = layoutView.findViewById(R.id.rlContentEducation);

        // currentUser is read only for the degree preselection in resetForm.
        currentUser = User.getLocalUser(getContext());


        Calendar instance = Calendar.getInstance();
        // Calendar fields 1 and 2 are YEAR and MONTH. MONTH is 0-based, so January is 0.
        startYear = instance.get(1);
        startMonth = instance.get(2);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // matches("") is true only for empty text. An untouched form therefore closes at
                // once, while any school or degree text asks for confirmation first.
                if (schoolTextView.getText().toString().matches("") && degreeTextView.getText().toString().matches("")) {
                    ((ProfileEditController) educationController).showEducationList();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.cancel_education_message));
                builder.setPositiveButton(getString(R.string.common_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        ((ProfileEditController) educationController).showEducationList();
                    }
                });
                // The negative button only closes the dialog and leaves the form as it is.
                builder.setNegativeButton(getString(R.string.common_cancel), new DialogDismissListener());
                builder.show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((CandidateProfile) educationPresenter).setMiddleName(schoolTextView.getText().toString().trim());
                ((CandidateProfile) educationPresenter).setCity(dateValue);
                ((CandidateProfile) educationPresenter).setDistrict(dateValue);
                ((CandidateProfile) educationPresenter).setDesiredPosition(degreeTextView.getText().toString().trim());
                ((CandidateProfile) educationPresenter).setFirstName(descriptionEdit.getText().toString().trim());
                // The flag is read again from the switch, matching what the switch listener
                // already stored.
                if (currentSwitch.isChecked()) {
                    graduateFlag = 1;
                } else {
                    graduateFlag = 0;
                }
                ((CandidateProfile) educationPresenter).setExperienceYears(graduateFlag);
                ((CandidateProfile) educationPresenter).setListIndex(1);
                ((ProfileEditController) educationController).saveEducationAdd();
            }
        });
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MonthYearPickerDialog datePickerSheet;
                int month;
                int year;
                DialogInterface.OnClickListener onClickListener;
                // An empty label means no date is shown yet, so the picker opens at startYear and
                // startMonth. Otherwise the date is parsed back from dateValue.
                if (startDateView.getText().equals("")) {
                    datePickerSheet = new MonthYearPickerDialog(getActivity());
                    month = startMonth;
                    year = startYear;
                    final MonthYearPickerDialog picker = datePickerSheet;
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            TextView textView = startDateView;
                            StringBuilder yearBuilder = new StringBuilder();
                            yearBuilder.append("");
                            yearBuilder.append(picker.getYear());
                            textView.setText(yearBuilder.toString());
                            StringBuilder dateBuilder = new StringBuilder();
                            dateBuilder.append(picker.getYear());
                            dateBuilder.append("-");
                            // The month is stored plus one and the other branch subtracts one when
                            // parsing, so a picked date reopens at the same month.
                            dateBuilder.append(picker.getMonth() + 1);
                            dateValue = dateBuilder.toString();
                            ((CandidateProfile) educationPresenter).setDistrict(dateValue);
                        }
                    };
                } else {
                    // dateValue must be "year-month" here: "Y-3" gives startYear Y and startMonth
                    // 2, so the picker receives month 2. It stays null until resetForm or a pick
                    // sets it.
                    String[] split = dateValue.split("-");
                    // These assignments persist in the fields, so a later resetForm also starts
                    // from this date.
                    startMonth = Integer.parseInt(split[1]) - 1;
                    startYear = Integer.parseInt(split[0]);
                    datePickerSheet = new MonthYearPickerDialog(getActivity());
                    month = startMonth;
                    year = startYear;
                    final MonthYearPickerDialog picker = datePickerSheet;
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            TextView textView = startDateView;
                            StringBuilder yearBuilder = new StringBuilder();
                            yearBuilder.append("");
                            yearBuilder.append(picker.getYear());
                            textView.setText(yearBuilder.toString());
                            StringBuilder dateBuilder = new StringBuilder();
                            dateBuilder.append(picker.getYear());
                            dateBuilder.append("-");
                            dateBuilder.append(picker.getMonth() + 1);
                            dateValue = dateBuilder.toString();
                            ((CandidateProfile) educationPresenter).setDistrict(dateValue);
                        }
                    };
                }
                // Both branches build the same listener; only the starting month and year differ.
                datePickerSheet.setup(month, year, onClickListener);
                datePickerSheet.show();
            }
        });
        currentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is pushed to the profile object at once, so it is stored even before
                // save.
                if (isChecked) {
                    graduateFlag = 1;
                } else {
                    graduateFlag = 0;
                }
                ((CandidateProfile) educationPresenter).setExperienceYears(graduateFlag);
            }
        });
        degreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }

            // Position i indexes degreeObjs, which resetForm fills from the same degree list the
            // adapter shows, so positions line up.
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                ((CandidateProfile) educationPresenter).setStreet(degreeObjs.get(i).getDegree_id());
                ((CandidateProfile) educationPresenter).setProvince(degreeObjs.get(i).getDegree_name());
            }
        });
        schoolTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the suggestion screen for the school name through the controller activity.
                SuggestInputActivity.start((ProfileEditController) educationController);
            }
        });
        degreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The controller is the hosting activity. Starting from it delivers the 5234
                // result to that activity's onActivityResult, not to this fragment; mode 0 travels
                // as an intent extra.
                ComponentActivity activity = (ProfileEditController) educationController;
                Intent intent = new Intent(activity, SuggestInputActivity.class);
                intent.putExtra("mode", 0);
                activity.startActivityForResult(intent, 5234);
            }
        });
        descriptionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Posting queues the scroll on the view's message queue, so it runs after the
                // current click has been handled.
                scrollView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Scrolls so that the content block's top sits at the top of the viewport.
                        scrollView.scrollTo(0, scrollContent.getTop());
                    }
                });
            }
        });
        return layoutView;
    }

    /**
     * Used while a save runs: the button is removed from the layout and the progress bar takes its
     * place. showSaveButton undoes this.
     */
    public final void hideSaveButton() {
        saveButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void setPresenter(EducationPresenter educationPresenter) {
        this.educationPresenter = educationPresenter;
    }

    public final void setController(ProfileEditCallback profileEditCallback) {
        this.educationController = profileEditCallback;
    }
}
