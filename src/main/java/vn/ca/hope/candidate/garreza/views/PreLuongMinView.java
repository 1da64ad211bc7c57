/*
 * Counterpart of PreLuongMaxView for pre_luong_min. It takes a whole number from 3 to 50 and
 * checks it in validateInput. A valid value finishes the screen with result code 8, the trimmed
 * text in pre_luong_min and "Fail" in pre_luong_max. Invalid input shows a reminder dialog and
 * keeps the screen open. Cancel and back return both extras as "Fail".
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

public class PreLuongMinView extends BaseActivity {


    private EditText inputField;
    private CircleButton cancelButton;
    private CircleButton confirmButton;
    /**
     * Matches digits only, including the empty string, so the empty branch must be tested before
     * this one; "+3" or "3,5" fail.
     */
    private String numberPattern = "^[0-9]*$";

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_pre_luong_min);
        getIntent().getExtras();
        cancelButton = findViewById(R.id.bottomSheetPreLuongMinCancel);
        confirmButton = findViewById(R.id.bottomSheetPreLuongMinConfirm);
        inputField = findViewById(R.id.bottomSheetPreLuongMinEditText);
        // The field starts empty on each creation, so validating at once hits the empty-input
        // branch.
        inputField.setText("");
        // Cancel finishes with both extras set to "Fail" and code 8.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("pre_luong_min", "Fail");
                returnIntent.putExtra("pre_luong_max", "Fail");
                setResult(8, returnIntent);
                finish();
            }
        });
        confirmButton.setOnClickListener(v -> validateInput(PreLuongMinView.this));
        inputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored. Even after validating, returning false tells
                // the framework the action was not consumed.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                validateInput(PreLuongMinView.this);
                return false;
            }
        });
    }

    /**
     * Static helper that takes the activity and is shared by the confirm lambda and the Done
     * handler. Each call trims the current text and produces either one dialog or a finished
     * activity.
     */
    static void validateInput(PreLuongMinView preLuongMinView) {

        try {
            Builder builder;
            if (preLuongMinView.inputField.getText().toString().trim().equals("")) {
                builder = new Builder(preLuongMinView);
                builder.setTitle(preLuongMinView.getString(R.string.remind));
                builder.setMessage("Vui lòng nhập mức lương tối thiểu mà bạn !");
                builder.setPositiveButton(preLuongMinView.getString(R.string.close),  new DismissMinEmptyListener());
                builder.create();
                builder.show();
            } else if (preLuongMinView.inputField.getText().toString().trim().matches(preLuongMinView.numberPattern)) {
                // Very long digit strings overflow int; they are treated as out of range.
                int numberInput;
                try {
                    numberInput = Integer.parseInt(preLuongMinView.inputField.getText().toString().trim());
                } catch (final NumberFormatException e) {
                    numberInput = Integer.MAX_VALUE;
                }
                // Valid values are 3 to 50: "1" or "60" open the range dialog, while "3" or "50"
                // go on to the result.
                if (numberInput <= 2 || numberInput >= 51) {
                    builder = new Builder(preLuongMinView);
                    builder.setTitle(preLuongMinView.getString(R.string.remind));
                    builder.setMessage("Vui lòng nhập mức lương nằm trong khoảng từ 3 đến 50 triệu !");
                    builder.setPositiveButton(preLuongMinView.getString(R.string.close),  new DismissMinRangeListener());
                    builder.create();
                    builder.show();
                    return;
                }
                Intent returnIntent = new Intent();
                // The trimmed string is returned as typed, so "05" passes as 5 and arrives as
                // "05".
                returnIntent.putExtra("pre_luong_min", preLuongMinView.inputField.getText().toString().trim());
                returnIntent.putExtra("pre_luong_max", "Fail");
                preLuongMinView.setResult(8, returnIntent);
                preLuongMinView.finish();
            } else {
                // Any other non-empty text, such as "abc" or "-4", lands here.
                builder = new Builder(preLuongMinView);
                builder.setTitle(preLuongMinView.getString(R.string.remind));
                builder.setMessage("Vui lòng nhập đúng kiểu số nguyên !");
                builder.setPositiveButton(preLuongMinView.getString(R.string.close),  new DismissMinFormatListener());
                builder.create();
                builder.show();
            }
        } catch (final Exception e) {
            // Failures while building dialogs or the result are logged by ErrorLogger.log rather
            // than thrown.
            ErrorLogger.log(e);
        }
    }

    /**
     * Sets the cancel result before super.onBackPressed finishes the activity, because setResult
     * only takes effect before finishing.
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
