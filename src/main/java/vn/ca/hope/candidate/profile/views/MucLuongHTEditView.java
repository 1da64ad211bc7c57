/*
 * A popup screen for entering the current salary as a whole number from 3 to 50. The confirm
 * button and the keyboard's Done action both call validateInput. It either returns the trimmed
 * text under edit_luonght and finishes, or shows an alert taken from string resources and stays
 * open. Unlike the minimum and maximum screens, it uses result code 5 and a single edit_luonght
 * extra, which is set to "Fail" when the user closes the popup or presses Back.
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

public class MucLuongHTEditView extends BaseActivity{

    private EditText mLuonghtEdit;
    private CircleButton mDongbutton;
    private CircleButton mDongyButton;
    /**
     * Matches digits of any length; empty text also matches, but the earlier empty check catches
     * it.
     */
    private String numberPattern = "^[0-9]*$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_mucluonght_edit);
        mLuonghtEdit = (EditText) findViewById(R.id.mucluonght_edittext);
        mDongbutton = (CircleButton) findViewById(R.id.dongEdit_luonght_button);
        mDongyButton = (CircleButton) findViewById(R.id.dongY_mucluongHT_button);

        // The field opens empty each time.
        mLuonghtEdit.setText("");

        mDongbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent returnupdate_luonght = new Intent();
                returnupdate_luonght.putExtra("edit_luonght", "Fail");

                // Cancelling reports code 5 with edit_luonght set to "Fail".
                setResult(5, returnupdate_luonght);
                finish();
            }
        });

        mLuonghtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                   validateInput(MucLuongHTEditView.this);
                }

                // Returning false keeps the editor's default Done behaviour after validation runs.
                return false;
            }
        });

        mDongyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Làm bước này sẽ lưu đc cái muốn lưu nè
                validateInput(MucLuongHTEditView.this);

            }
        });

    }

    /**
     * Takes the activity so this static method can read its private field and pattern and show
     * alerts on it. It checks for empty text, then for digits only, then for the 3 to 50 range,
     * and each failure gets its own alert. Any other exception goes to ErrorLogger.log.
     */
    static void validateInput(MucLuongHTEditView mucLuongHTEditView) {
        try {

            if(mucLuongHTEditView.mLuonghtEdit.getText().toString().trim().equals("")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mucLuongHTEditView);
                builder.setTitle(mucLuongHTEditView.getString(R.string.edit_Tieude));
                builder.setMessage(mucLuongHTEditView.getString(R.string.profileluonghientai));
                builder.setPositiveButton(mucLuongHTEditView.getString(R.string.NO), new SeventhDialogDismissListener());
                builder.show();

            }

            else {
                // Signs and decimal points fail this match and get the integer-type alert.
                if (mucLuongHTEditView.mLuonghtEdit.getText().toString().trim().matches(mucLuongHTEditView.numberPattern) == true) {

                    // The pattern allows any length, so a digit string beyond the int range makes
                    // parseInt throw. Such a value is treated as out of range.
                    int checkLuongnow;
                    try {
                        checkLuongnow = Integer.parseInt(mucLuongHTEditView.mLuonghtEdit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // The fallback here is 0 rather than the Integer.MAX_VALUE used by the
                        // other salary screens. Either value fails the range check below, so the
                        // user sees the same range alert.
                        checkLuongnow = 0;
                    }
                    // The bounds are inclusive: "3" and "50" are accepted, "2" and "51" are not.
                    // "0050" passes as 50 but is returned as the text "0050".
                    if ((checkLuongnow > 2) && (checkLuongnow < 51)) {

                        Intent returnupdate_luonghientai = new Intent();
                        returnupdate_luonghientai.putExtra("edit_luonght", mucLuongHTEditView.mLuonghtEdit.getText().toString().trim());

                        mucLuongHTEditView.setResult(5, returnupdate_luonghientai);
                        mucLuongHTEditView.finish();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(mucLuongHTEditView);
                        builder.setTitle(mucLuongHTEditView.getString(R.string.edit_Tieude));
                        builder.setMessage(mucLuongHTEditView.getString(R.string.profileluonghientai2));
                        builder.setPositiveButton(mucLuongHTEditView.getString(R.string.NO), new EighthDialogDismissListener());
                        builder.show();

                    }

                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mucLuongHTEditView);
                    builder.setTitle(mucLuongHTEditView.getString(R.string.edit_Tieude));
                    builder.setMessage(mucLuongHTEditView.getString(R.string.profileluonghientai3));
                    builder.setPositiveButton(mucLuongHTEditView.getString(R.string.NO), new NinthDialogDismissListener());
                    builder.show();

                }
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onBackPressed() {
        Intent returnupdate_luonghientai = new Intent();
        returnupdate_luonghientai.putExtra("edit_luonght", "Fail");
           setResult(5, returnupdate_luonghientai);
        // setResult must come before super.onBackPressed, which finishes the activity, for the
        // "Fail" result to reach the caller.
        super.onBackPressed();

    }



}
