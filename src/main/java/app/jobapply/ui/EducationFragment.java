/*
 * Builds the education form from the store's degree list and keeps the picked date as a string. On
 * submit, each field is written into the shared CandidateProfile and the host controller is asked
 * to save. setStore must be called before the view is created, because onCreateView reads the
 * store's degrees. The controller is only cast to ApplyController when a label is tapped or submit
 * runs, so it must be that class by then. The two result methods copy values the store already
 * holds into the labels.
 */
package app.jobapply.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;

import app.jobapply.ApplyActions;
import app.profile.fragments.MonthYearPickerDialog;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.DegreeObj;
import vn.ca.hope.candidate.profile.activities.SuggestInputActivity;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

/**
 * Education step of the apply flow. The school and speciality are picked on SuggestInputActivity
 * (results 5235 and 5234 reach the controller, which calls back here); submit copies the form into
 * the store the way the profile's education form does, then the controller saves it.
 */
public class EducationFragment extends Fragment {
    private CandidateProfile store;
    private ApplyActions controller;
    private TextView schoolText;
    private TextView specializationText;
    private TextView yearText;
    private Switch currentSwitch;
    private Spinner degreeSpinner;
    private EditText highlightEdit;
    /**
     * Year, a dash, then the 1-based month without padding; a March pick gives the year followed
     * by "-3".
     */
    private String dateValue;

    public final void setStore(CandidateProfile store) {
        this.store = store;
    }

    public final void setController(ApplyActions controller) {
        this.controller = controller;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_education, container, false);
        schoolText = view.findViewById(R.id.apply_school_text);
        specializationText = view.findViewById(R.id.apply_specialization_text);
        yearText = view.findViewById(R.id.apply_year_text);
        currentSwitch = view.findViewById(R.id.apply_current_switch);
        degreeSpinner = view.findViewById(R.id.apply_degree_spinner);
        highlightEdit = view.findViewById(R.id.apply_highlight_edit);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; the label below shows the year alone.
        dateValue = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
        yearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));

        // Spinner labels follow the store's degree list index for index, so a selected position
        // indexes straight back into that list.
        ArrayList<String> names = new ArrayList<>();
        for (DegreeObj degree : store.getDegrees()) {
            names.add(degree.getDegree_name());
        }
        degreeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names));
        degreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The degree id and name go into the store's street and province fields. A Spinner
                // also reports its first item when the adapter is set, so with a non-empty list
                // the first degree is stored without a tap.
                store.setStreet(store.getDegrees().get(position).getDegree_id());
                store.setProvince(store.getDegrees().get(position).getDegree_name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        schoolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException unless the controller set earlier is an
                // ApplyController.
                SuggestInputActivity.start((ApplyController) controller);
            }
        });
        specializationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SuggestInputActivity.class);
                intent.putExtra("mode", 0);
                ((ApplyController) controller).startActivityForResult(intent, 5234);
            }
        });
        yearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MonthYearPickerDialog picker = new MonthYearPickerDialog(getActivity());
                // dateValue always has the year-month form, so date[0] is the year and date[1] the
                // 1-based month, turned back into the 0-based month the picker takes first.
                String[] date = dateValue.split("-");
                picker.setup(Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yearText.setText(String.valueOf(picker.getYear()));
                        // Only the year is displayed, but the month is kept for the next time the
                        // picker opens.
                        dateValue = picker.getYear() + "-" + (picker.getMonth() + 1);
                    }
                });
                picker.show();
            }
        });
        return view;
    }

    /**
     * Reads the views directly, so it may only run after onCreateView.
     */
    public final void submit() {
        store.setMiddleName(schoolText.getText().toString().trim());
        // The same year-month string goes into both the city and district fields.
        store.setCity(dateValue);
        store.setDistrict(dateValue);
        store.setDesiredPosition(specializationText.getText().toString().trim());
        store.setFirstName(highlightEdit.getText().toString().trim());
        // The switch is stored as 1 when on and 0 when off.
        store.setExperienceYears(currentSwitch.isChecked() ? 1 : 0);
        ((ApplyController) controller).saveEducation();
    }

    /**
     * The picked school is read back from the store's hobbies field, so the store must already
     * hold it when this runs.
     */
    public final void onHobbiesResult() {
        schoolText.setText(store.getHobbies());
    }

    public final void onDesiredPositionResult() {
        specializationText.setText(store.getDesiredPosition());
    }
}
