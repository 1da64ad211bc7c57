/*
 * Turns the salary spinner position into the salary id that the next search request sends.
 */
package app.candidate.fragments;

import android.view.View;
import android.widget.AdapterView;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.SalaryOption;

final class SalarySelectListener implements AdapterView.OnItemSelectedListener {
    final SearchFragment3 fragment;

    SalarySelectListener(SearchFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // Position 0 is the hint row added before the options, so position i maps to option i
            // - 1: position 2 picks option 1's id, and the hint sets salaryId to an empty string.
            fragment.salaryId = i > 0? fragment.searchOption.getSalaryOption().get(i - 1).getSalary_id(): "";
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
