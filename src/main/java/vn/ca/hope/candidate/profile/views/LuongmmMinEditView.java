/*
 * A popup screen for entering the minimum expected salary, accepted only as a whole number from 3
 * to 50. validateInput runs from both the confirm button and the keyboard's Done action. On
 * success it returns the trimmed text as edit_luongmin and closes; otherwise an alert explains the
 * problem and the screen stays open. The close button and Back also finish with result code 6, so
 * the caller always gets both the edit_luongmin and edit_luongmax keys, with "Fail" for any value
 * not supplied.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import at.markushi.ui.CircleButton;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class LuongmmMinEditView extends BaseActivity {

    private EditText mLuongminEdit;
    private CircleButton mDongbutton;
    private CircleButton mDongyButton;
    /**
     * Matches digit strings of any length, including the empty string; blank input never reaches
     * it because the empty check comes first.
     */
    private String numberPattern = "^[0-9]*$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup_luongmin_edit);

        mLuongminEdit = (EditText) findViewById(R.id.luongmin_edittext);
        mDongbutton = (CircleButton) findViewById(R.id.dongEdit_lmin_button);
        mDongyButton = (CircleButton) findViewById(R.id.dongY_lmin_button);

        // The field starts blank on every open; no current minimum is prefilled.
        mLuongminEdit.setText("");

        mDongbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnupdate_lmin = new Intent();
                returnupdate_lmin.putExtra("edit_luongmin", "Fail");
                returnupdate_lmin.putExtra("edit_luongmax", "Fail");

                // Closing without saving returns code 6 with both keys set to "Fail".
                setResult(6, returnupdate_lmin);
                finish();
            }
        });

        mDongyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validateInput(LuongmmMinEditView.this);
            }
        });

        mLuongminEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    validateInput(LuongmmMinEditView.this);
                    }
                // Returning false lets the editor's default Done handling run as well, after
                // validation.
                return false;
            }

        });

    }

    /**
     * Works on the passed activity's private fields and shows any alert on that activity. It
     * checks for empty text, then for digits only, then for the 3 to 50 range. Any exception lands
     * in ErrorLogger.log and leaves the screen open.
     */
    static void validateInput(LuongmmMinEditView luongmmMinEditView) {
        try {

            if (luongmmMinEditView.mLuongminEdit.getText().toString().trim().equals("")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(luongmmMinEditView);
                builder.setTitle(luongmmMinEditView.getString(R.string.edit_Tieude));
                builder.setMessage("Vui lòng nhập mức lương tối thiểu mà bạn !");
                builder.setPositiveButton(luongmmMinEditView.getString(R.string.NO), new FourthDialogDismissListener());
                builder.show();

            } else {

                // Input such as "-3" or "3.5" fails here and gets the integer-type alert.
                if (luongmmMinEditView.mLuongminEdit.getText().toString().trim().matches(luongmmMinEditView.numberPattern)) {

                    // The pattern allows any length, so a digit string beyond the int range is
                    // treated as out of range and gets the range dialog.
                    int checkLuongmax;
                    try {
                        checkLuongmax = Integer.parseInt(luongmmMinEditView.mLuongminEdit.getText().toString().trim());
                    } catch (NumberFormatException nfe) {
                        checkLuongmax = Integer.MAX_VALUE;
                    }
                    // The range is 3 to 50 inclusive: "3" is returned, while "2" and "51" get the
                    // range alert. An overflowing value also gets the range alert, because it
                    // falls back to Integer.MAX_VALUE.
                    if ((checkLuongmax > 2) && (checkLuongmax < 51)) {

                        Intent returnupdate_luongmin = new Intent();
                        // The trimmed text is returned as typed, so "03" comes back as "03" even
                        // though it was checked as 3.
                        returnupdate_luongmin.putExtra("edit_luongmin", luongmmMinEditView.mLuongminEdit.getText().toString().trim());
                        returnupdate_luongmin.putExtra("edit_luongmax", "Fail");

                        luongmmMinEditView.setResult(6, returnupdate_luongmin);
                        luongmmMinEditView.finish();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(luongmmMinEditView);
                        builder.setTitle(luongmmMinEditView.getString(R.string.edit_Tieude));
                        builder.setMessage("Vui lòng nhập mức lương nằm trong khoảng từ 3 đến 50 triệu !");
                        builder.setPositiveButton(luongmmMinEditView.getString(R.string.NO), new FifthDialogDismissListener());
                        builder.show();

                    }

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(luongmmMinEditView);
                    builder.setTitle(luongmmMinEditView.getString(R.string.edit_Tieude));
                    builder.setMessage("Vui lòng nhập đúng kiểu số nguyên !");
                    builder.setPositiveButton(luongmmMinEditView.getString(R.string.NO), new SixthDialogDismissListener());
                    builder.show();

                }

            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

        @Override
        public void onBackPressed() {

            Intent returnupdate_lmin = new Intent();
            returnupdate_lmin.putExtra("edit_luongmin", "Fail");
            returnupdate_lmin.putExtra("edit_luongmax", "Fail");

            setResult(6, returnupdate_lmin);
            // setResult comes before super.onBackPressed, which finishes the activity, so the
            // "Fail" result is the one delivered.
            super.onBackPressed();
        }


}
