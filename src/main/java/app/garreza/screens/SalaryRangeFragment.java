/*
 * Shows two number pickers for a minimum and a maximum salary, with cancel, reset and confirm
 * buttons. onCreateView gives both pickers the same range, taken from the first and last entries
 * of the locally stored salary list, or 3 to 50 when none is stored, and lets both wheels wrap. On
 * creation the cancel button is shown and the panel bound as contentLayout is made invisible.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.SalaryRanger;

public class SalaryRangeFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    private CircleButton cancelButton;
    private Button confirmButton;
    private CircleButton resetButton;
    private LinearLayout contentLayout;

    private NumberPicker minPicker, maxPicker;

    public SalaryRangeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salary_range, container, false);
        try {
            cancelButton = view.findViewById(R.id.imageGarreZaSalaryBack);
            contentLayout = view.findViewById(R.id.pre_profile_salary_loading);
            confirmButton = view.findViewById(R.id.btnGarreZaSubmitSalary);
            resetButton = view.findViewById(R.id.btnGarreZaRestSalary);
            minPicker = view.findViewById(R.id.numberPickerGarreZaMin);
            maxPicker = view.findViewById(R.id.numberPickerGarreZaMax);

            cancelButton.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.INVISIBLE);
            // The inner try keeps a failure while reading the salary list, such as an empty list
            // where get(0) throws, from skipping the listener setup below; the picker ranges are
            // then left as they were.
            try {
                ArrayList<Integer> salarys = SalaryRanger.getLocalSalaryRanger(getContext()).getmList();
                if (salarys != null) {
                    // Only the first and last entries are used, so every integer between them can
                    // be picked: a list of 5, 7 and 10 gives each picker the range 5 to 10.
                    minPicker.setMinValue(salarys.get(0));
                    minPicker.setMaxValue(salarys.get(salarys.size() - 1));
                    minPicker.setWrapSelectorWheel(true);
                    // set max salary picker
                    maxPicker.setMinValue(salarys.get(0));
                    maxPicker.setMaxValue(salarys.get(salarys.size() - 1));
                } else {
                    // With no stored list, both pickers fall back to the same range of 3 to 50.
                    minPicker.setMinValue(3);
                    minPicker.setMaxValue(50);
                    minPicker.setWrapSelectorWheel(true);
                    // set max salary picker
                    maxPicker.setMinValue(3);
                    maxPicker.setMaxValue(50);
                }
                // Set after the branch so the max picker wraps in both cases, matching the min
                // picker.
                maxPicker.setWrapSelectorWheel(true);
            } catch (Exception e) {
                // do nothing
            }

            // no handler is attached to this screen, so every event below fails with a NullPointerException
            minPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    String minSalary = String.valueOf(newVal);
                    throw new NullPointerException();
                }
            });

            maxPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    String maxSalary = String.valueOf(newVal);
                    throw new NullPointerException();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    throw new NullPointerException();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    throw new NullPointerException();
                }
            });

            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    throw new NullPointerException();
                }
            });

        } catch (Exception e) {
            // do nothing
        }
        // The outer catch only drops the exception, so the view is returned even when a lookup or
        // listener setup failed part way.
        return view;
    }
}
