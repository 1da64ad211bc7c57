/*
 * Screen for editing a single introduction text. It opens with the text passed in the "gioithieu"
 * extra, and saving returns the edited text to the caller as the "txtGioithieu" extra with
 * RESULT_OK. Leaving by back or by the back button after any edit first asks whether to save;
 * choosing the later option, or leaving unedited, finishes without that result.
 */
package vn.ca.hope.candidate.profile.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import at.markushi.ui.CircleButton;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class DialogGioithieu extends BaseActivity {
    private CircleButton backButton;
    private CircleButton saveButton;
    private EditText introEditText;
    private String introduction = "";
    private boolean edited;

    @Override
    public final void onBackPressed() {
        // edited is set by the text watcher on any change, even one that restores the original
        // text.
        if (this.edited) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getString(R.string.dialog_gioithieu_save_changes));
            builder.setPositiveButton(this.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    DialogGioithieu.saveAndFinish(DialogGioithieu.this);
                }
            });
            // The negative button finishes without setting a result, so the edit is discarded.
            builder.setNegativeButton(this.getString(R.string.login_email_later), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    DialogGioithieu.this.finish();
                }
            });
            builder.show();
        } else {
            // With no edits, the default back handling closes the screen without a result.
            super.onBackPressed();
        }
    }

    /**
     * Shared by the save button and the dialog's positive button; it reads the field's current
     * text, not the stored introduction.
     */
    static void saveAndFinish(DialogGioithieu dialogGioithieu) {
        Intent intent = new Intent();
        intent.putExtra("txtGioithieu", dialogGioithieu.introEditText.getText().toString());
        dialogGioithieu.setResult(Activity.RESULT_OK, intent);
        dialogGioithieu.finish();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_gioithieu);
        this.backButton = this.findViewById(R.id.dialog_gioithieu_back);
        this.saveButton = this.findViewById(R.id.dialog_gioithieu_save);
        this.introEditText = this.findViewById(R.id.dialog_gioithieu_edit);
        BaseBundle extras = this.getIntent().getExtras();
        // Without extras the method returns here, so the buttons get no listeners and edits are
        // never flagged.
        if (extras == null) {
            return;
        }

        String introObj = extras.getString("gioithieu");
        this.introduction = introObj;
        this.introEditText.setText(introObj);
        // Places the cursor after the loaded text.
        this.introEditText.setSelection(this.introduction.length());

        this.backButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DialogGioithieu.this.onBackPressed();
            }
        });

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View anonymousView) {
                DialogGioithieu.saveAndFinish(DialogGioithieu.this);
            }
        });

        // Attached after setText, so loading the initial text does not count as an edit.
        this.introEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                DialogGioithieu.this.edited = true;
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            }
        });
    }
}
