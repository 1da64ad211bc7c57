/*
 * Collects one whole number from 3 to 50 and returns it as an activity result with code 8. The
 * confirm button and the keyboard Done action both call validateInput. It either shows a reminder
 * dialog and keeps the screen open, or finishes with the trimmed text in pre_luong_max. Every
 * exit, including cancel and back, sets both pre_luong_min and pre_luong_max, and here
 * pre_luong_min is always "Fail".
 */
package vn.ca.hope.candidate.garreza.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;

import at.markushi.ui.CircleButton;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;

public class PreLuongMaxView extends BaseActivity {

    private EditText inputField;
    private CircleButton cancelButton;
    private CircleButton confirmButton;
    /**
     * Only ASCII digits pass, but the empty string also matches, which is why the empty check runs
     * first; "-5" and "4.5" fail.
     */
    private String numberPattern = "^[0-9]*$";

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_pre_luong_max);
        inputField = findViewById(R.id.bottomSheetPreLuongMaxEditText);
        cancelButton = findViewById(R.id.bottomSheetPreLuongMaxCancel);
        confirmButton = findViewById(R.id.bottomSheetPreLuongMaxConfirm);
        // Cancel sends code 8 with both extras set to "Fail", the same result as onBackPressed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("pre_luong_min", "Fail");
                returnIntent.putExtra("pre_luong_max", "Fail");
                setResult(8, returnIntent);
                finish();
            }
        });
        confirmButton.setOnClickListener(v -> PreLuongMaxView.validateInput(PreLuongMaxView.this));
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done triggers validation; false is returned either way, so the action is
                // never reported as consumed.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                validateInput(PreLuongMaxView.this);
                return false;
            }
        });
    }

    /**
     * Rereads and trims the field on every call and ends in one of four ways: empty-input dialog,
     * format dialog, range dialog, or a finished activity carrying the value.
     */
    static void validateInput(PreLuongMaxView preLuongMaxView) {
        try {
            Builder builder;
            if (preLuongMaxView.inputField.getText().toString().trim().equals("")) {
                builder = new Builder(preLuongMaxView);
                builder.setTitle(preLuongMaxView.getString(R.string.remind));
                builder.setMessage("Vui lòng nhập mức lương tối thiểu mà bạn !");
                builder.setPositiveButton(preLuongMaxView.getString(R.string.close), new DismissMaxEmptyListener());
                builder.show();
            } else if (preLuongMaxView.inputField.getText().toString().trim().matches(preLuongMaxView.numberPattern)) {
                // Very long digit strings overflow int; they are treated as out of range.
                int numberInput;
                try {
                    numberInput = Integer.parseInt(preLuongMaxView.inputField.getText().toString().trim());
                } catch (final NumberFormatException e) {
                    numberInput = Integer.MAX_VALUE;
                }
                // Accepts 3 through 50 inclusive: "2" and "51" are rejected, "3" and "50" pass.
                // The return keeps the screen open behind the dialog.
                if (numberInput <= 2 || numberInput >= 51) {
                    builder = new Builder(preLuongMaxView);
                    builder.setTitle(preLuongMaxView.getString(R.string.remind));
                    builder.setMessage("Vui lòng nhập mức lương nằm trong khoảng từ 3 đến 50 triệu !");
                    builder.setPositiveButton(preLuongMaxView.getString(R.string.close), new DismissMaxRangeListener());
                    builder.show();
                    return;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("pre_luong_min", "Fail");
                // The trimmed text is sent, not the parsed int, so "007" is checked as 7 but
                // returned as "007".
                returnIntent.putExtra("pre_luong_max", preLuongMaxView.inputField.getText().toString().trim());
                preLuongMaxView.setResult(8, returnIntent);
                preLuongMaxView.finish();
            } else {
                // Reached only for non-empty text that holds a non-digit.
                builder = new Builder(preLuongMaxView);
                builder.setTitle(preLuongMaxView.getString(R.string.remind));
                builder.setMessage("Vui lòng nhập đúng kiểu số nguyên !");
                builder.setPositiveButton(preLuongMaxView.getString(R.string.close), new DismissMaxFormatListener());
                builder.show();
            }
        } catch (final Exception e) {
            // Any exception from building dialogs or the result goes to ErrorLogger.log instead of
            // propagating.
            ErrorLogger.log(e);
        }
    }

    /**
     * setResult must run before super.onBackPressed finishes the activity, or the caller does not
     * receive this all-"Fail" result.
     */
    @Override
    public final void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("pre_luong_min", "Fail");
        returnIntent.putExtra("pre_luong_max", "Fail");
        setResult(8, returnIntent);
        super.onBackPressed();
    }
}
