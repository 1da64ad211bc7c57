/*
 * Collects a candidate's name, gender and birth date for the apply flow, prefilled from the
 * locally stored user. onCreateView binds the views and fills them, showing the birth date as
 * dd-MM-yyyy; a new date is chosen through showDatePicker. validateAndSubmit checks the three
 * fields in order and either shows a warning dialog or runs a ServerRequestTask. That task's
 * ProfileSubmitCallback reads this fragment's package-private fields and converts the date back to
 * yyyy-MM-dd. setActivity and setHost must be called before submitting, since the activity is the
 * dialog and request context and the callback casts the host to ApplyController.
 */
package app.jobapply.ui;

import app.util.EditTextUtils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.views.CustomDatePickerDialog;

import app.jobapply.ApplyActions;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ServerRequestTask;
import vn.ca.hope.candidate.login.views.GenderSelector;
import vn.ca.hope.candidate.objects.User;

public class BasicInfoFragment extends Fragment {
    /**
     * Dialog and request context, set only through setActivity; ProfileSubmitCallback also saves
     * the returned user with it.
     */
    BaseActivity activity;
    /**
     * Loaded from local storage in onCreateView and replaced by the server's copy after a
     * successful submit.
     */
    User user;
    ApplyActions host;

    private LinearLayout birthDateRow;
    /**
     * Holds the shown birth date in dd-MM-yyyy form, or empty or "..." when none is chosen;
     * validation and the picker both treat those two values as no date.
     */
    TextView birthDateText;

    EditText nameInput;

    GenderSelector genderSelector;
    private View keyboardDismissArea;


    public final void setActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public final void setHost(ApplyActions applyController) {
        this.host = applyController;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.complete_profile_fragment, container, false);

        this.nameInput = (EditText) view.findViewById(R.id.name_input);
        this.birthDateText = (TextView) view.findViewById(R.id.birth_date_value);
        this.genderSelector = new GenderSelector((ViewGroup) view.findViewById(R.id.gender_input_group));
        this.birthDateRow = (LinearLayout) view.findViewById(R.id.birth_date_container);
        this.keyboardDismissArea = view.findViewById(R.id.rl_bg);
        this.user = User.getLocalUser(container.getContext());
        
        this.birthDateRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        keyboardDismissArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        
        if (!TextUtils.isEmpty(this.user.getName())) {
            this.nameInput.setText(this.user.getName());
            // Puts the cursor after the last character of the prefilled name.
            nameInput.setSelection(nameInput.getText().toString().length());
        }
        
        if (!TextUtils.isEmpty(this.user.getGender())) {
            this.genderSelector.select(this.user.getGender());
        }
        
        if (!TextUtils.isEmpty(this.user.getDate_of_birth())) {
            try {
                // toDisplayDate turns a stored "1995-07-04" into "04-07-1995" and returns an empty
                // string itself when parsing fails, so a bad stored date leaves the row blank
                // rather than reaching this catch.
                this.birthDateText.setText(toDisplayDate(this.user.getDate_of_birth()));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return view;
    }

    /**
     * Parses yyyy-MM-dd and reformats it as dd-MM-yyyy; any parse failure leaves the result as the
     * empty string.
     */
    private static String toDisplayDate(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = "";
        try {
            result = "" + DateFormat.format("dd-MM-yyyy", sdf.parse(str));
        } catch (Exception e) {

        }
        return result;
    }

    // Converts a dd-MM-yyyy date to yyyy-MM-dd; empty when it can't be parsed.
    static String toServerDate(BasicInfoFragment basicInfoFragment, String str) {
        // Single-digit days and months from the picker, such as "4-7-1995", still parse here and
        // give "1995-07-04".
        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");
        String result = "";
        try {
            result = "" + DateFormat.format("yyyy-MM-dd", parser.parse(str));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * The checks run name, then gender, then birth date, and only the first failure is reported.
     * Each failing branch fills builder, message and listener for the shared show step at the end,
     * while the all-valid branch returns right after starting the request.
     */
    public final void validateAndSubmit() {

        AlertDialog.Builder builder;
        String message;
        DialogInterface.OnClickListener nameErrorDismissListener;
        
        if (EditTextUtils.isEmpty(nameInput)) {
            builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(getString(R.string.warning));
            builder.setMessage(getString(R.string.complete_name_error));
            message = getString(R.string.ok);
            nameErrorDismissListener = new NameErrorDismissListener();
        } else if (TextUtils.isEmpty(this.genderSelector.getSelected())) {
            builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(getString(R.string.warning));
            builder.setMessage(getString(R.string.complete_gender_error));
            message = getString(R.string.ok);
            nameErrorDismissListener = new GenderErrorDismissListener();
        } else if (TextUtils.isEmpty(this.birthDateText.getText().toString()) || this.birthDateText.getText().toString().equals("...")) {
            builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(getString(R.string.warning));
            builder.setMessage(getString(R.string.complete_bod_error));
            message = getString(R.string.ok);
            nameErrorDismissListener = new BirthDateErrorDismissListener();
        } else {
            new ServerRequestTask(this.activity, new ProfileSubmitCallback(this)).execute();
            return;
        }
        builder.setPositiveButton(message, nameErrorDismissListener);
        builder.show();
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
    }

    public final void showDatePicker() {
        // Any failure, such as shown text that doesn't parse as dd-MM-yyyy, ends quietly without
        // opening a picker.
        try {
            Calendar calendar = Calendar.getInstance();
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. With no date chosen,
            // the picker opens on today's day and month in the year 23 before the current one;
            // otherwise it opens on the shown date.
            if (TextUtils.isEmpty(this.birthDateText.getText().toString()) || this.birthDateText.getText().toString().equals("...")) {
                calendar.set(1, calendar.get(1) - 23);
            } else {
                calendar.setTime(new SimpleDateFormat("dd-MM-yyyy").parse(this.birthDateText.getText().toString()));
            }

            final DatePickerDialog dialog = new CustomDatePickerDialog(
                    new ContextThemeWrapper(this.activity, android.R.style.Theme_Holo_Light_Dialog),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The month arrives zero-based, so July comes in as 6 and is shown as
                            // 7; values are not zero-padded, giving for example "4-7-1995".
                            BasicInfoFragment.this.birthDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        }
                    },
                    calendar.get(1),
                    calendar.get(2),
                    calendar.get(5));
            dialog.getDatePicker().setCalendarViewShown(false);
            // Dates after the current moment can't be picked.
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            dialog.setTitle("");
            dialog.show();
        } catch (Exception ignored) {
        }
    }

}
