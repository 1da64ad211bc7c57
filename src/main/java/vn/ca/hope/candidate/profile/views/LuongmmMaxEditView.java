/*
 * A popup screen for entering the maximum expected salary as a whole number from 3 to 50. The
 * confirm button and the keyboard's Done action both run validateInput. It either shows an alert
 * and keeps the screen open, or returns the trimmed text under edit_luongmax and finishes. Every
 * way out, including the close button and Back, sets result code 6 with both edit_luongmin and
 * edit_luongmax extras, and whichever value is not returned is set to "Fail".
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

public class LuongmmMaxEditView extends BaseActivity {

    private EditText mLuongmaxEdit;
    private CircleButton mDongbutton;
    private CircleButton mDongyButton;
    /**
     * Matches digits only, at any length. It also matches the empty string, so blank input is
     * handled by the separate empty check first.
     */
    private String numberPattern = "^[0-9]*$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_luongmax_edit);
        mLuongmaxEdit = (EditText) findViewById(R.id.luongmax_edittext);
        mDongbutton = (CircleButton) findViewById(R.id.dongEdit_lmax_button);
        mDongyButton = (CircleButton) findViewById(R.id.dongY_lmax_button);


        // The field opens empty; no earlier value is loaded into it.
        mLuongmaxEdit.setText("");

        mDongyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Làm bước này sẽ lưu đc cái muốn lưu nè
                validateInput(LuongmmMaxEditView.this);
            }

        });

        mDongbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnupdate_lmax = new Intent();
                returnupdate_lmax.putExtra("edit_luongmin", "Fail");
                returnupdate_lmax.putExtra("edit_luongmax", "Fail");

                // Cancelling reports code 6 with both values set to "Fail", the same extras shape
                // as a successful save.
                setResult(6, returnupdate_lmax);
                finish();
            }
        });

        mLuongmaxEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateInput(LuongmmMaxEditView.this);
                }

                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs after validation.
                return false;
            }
        });
    }

    /**
     * Although static, it is given the activity, so it reads that activity's private field and
     * pattern directly and shows each alert on it. Checks run in order: empty, then non-digit,
     * then range. Any exception is passed to ErrorLogger.log and the screen stays open.
     */
    static void validateInput(LuongmmMaxEditView luongmmMaxEditView) {
        try {

            if(luongmmMaxEditView.mLuongmaxEdit.getText().toString().trim().equals("")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(luongmmMaxEditView);
                builder.setTitle(luongmmMaxEditView.getString(R.string.edit_Tieude));
                builder.setMessage("Vui lòng nhập mức lương tối đa mà bạn mong muốn !");
                builder.setPositiveButton(luongmmMaxEditView.getString(R.string.NO), new FirstDialogDismissListener());
                builder.show();

            }

            else {
                // A minus sign or decimal point fails the pattern, so "-5" or "4.5" gets the
                // integer-type alert instead of the range alert.
                if (luongmmMaxEditView.mLuongmaxEdit.getText().toString().trim().matches(luongmmMaxEditView.numberPattern) == true) {

                    // The pattern allows any length, so "99999999999" overflows int. Such a value
                    // is treated as out of range.
                    int checkLuongmax;
                    try {
                        checkLuongmax = Integer.parseInt(luongmmMaxEditView.mLuongmaxEdit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        checkLuongmax = Integer.MAX_VALUE;
                    }
                    // Accepts 3 to 50 inclusive: "50" passes, while "51" or "2" gets the range
                    // alert. Leading zeros also pass, since "007" parses to 7, but the raw trimmed
                    // text "007" is what gets returned.
                    if ((checkLuongmax > 2) && (checkLuongmax < 51)) {

                        Intent returnupdate_luongmin = new Intent();
                        returnupdate_luongmin.putExtra("edit_luongmax", luongmmMaxEditView.mLuongmaxEdit.getText().toString().trim());
                        returnupdate_luongmin.putExtra("edit_luongmin", "Fail");

                        luongmmMaxEditView.setResult(6, returnupdate_luongmin);
                        luongmmMaxEditView.finish();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(luongmmMaxEditView);
                        builder.setTitle(luongmmMaxEditView.getString(R.string.edit_Tieude));
                        builder.setMessage("Vui lòng nhập mức lương nằm trong khoảng từ 3 đến 50 triệu !");
                        builder.setPositiveButton(luongmmMaxEditView.getString(R.string.NO), new SecondDialogDismissListener());
                        builder.show();

                    }

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(luongmmMaxEditView);
                    builder.setTitle(luongmmMaxEditView.getString(R.string.edit_Tieude));
                    builder.setMessage("Vui lòng nhập đúng kiểu số nguyên !");
                    builder.setPositiveButton(luongmmMaxEditView.getString(R.string.NO), new ThirdDialogDismissListener());
                    builder.show();

                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onBackPressed() {
        Intent returnupdate_lmax = new Intent();
        returnupdate_lmax.putExtra("edit_luongmin", "Fail");
        returnupdate_lmax.putExtra("edit_luongmax", "Fail");

        setResult(6, returnupdate_lmax);
        // The result is set before super.onBackPressed, which finishes the activity, so the caller
        // still receives the "Fail" extras.
        super.onBackPressed();

    }


}
