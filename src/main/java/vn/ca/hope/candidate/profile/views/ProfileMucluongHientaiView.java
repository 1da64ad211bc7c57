/*
 * Lets the user pick a current salary on one number picker and send it to the server. onCreate
 * sizes the picker from the locally stored salary range, seeds it from the locally stored user,
 * and wires the buttons. The change listener and onActivityResult keep currentSalary in step with
 * the picker. Save and back both start a save request with currentSalary, and back then leaves the
 * screen with no check. Delete asks for confirmation before sending its request.
 */
package vn.ca.hope.candidate.profile.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import at.markushi.ui.CircleButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.SalaryRanger;
import vn.ca.hope.candidate.objects.User;

public class ProfileMucluongHientaiView extends BaseActivity {
    private CircleButton backButton;
    private CircleButton saveButton;
    CircleButton deleteButton;
    ImageView salaryIcon;
    User user;
    /**
     * Message of the delete confirmation; it starts empty and this class never assigns it.
     */
    String deleteMessage = "";
    private NumberPicker salaryPicker;
    /**
     * Text of the chosen salary, read by save and back; it stays null if seeding from the user
     * fails.
     */
    private String currentSalary;

    private FirebaseAnalytics analytics;

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile_mucluong_hientai);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        HopeApplication application = (HopeApplication) getApplication();
        try {
            // A failure leaves analytics null; each later logEvent then throws inside its own try
            // and only that event is lost.
            this.analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ignored) {
        }
        this.user = User.getLocalUser(this);
        this.saveButton = (CircleButton) findViewById(R.id.profile_mucluonghientai_save);
        this.backButton = (CircleButton) findViewById(R.id.profile_mucluonghientai_back);
        this.deleteButton = (CircleButton) findViewById(R.id.profile_mucluong_hientai_delete);
        this.salaryIcon = (ImageView) findViewById(R.id.profile_mucluong_hientai_icon);
        this.salaryPicker = (NumberPicker) findViewById(R.id.picker_mucluong);
        NumberPicker numberPicker;
        try {
            // The first list element becomes the lowest value and the last the highest, else the
            // range is 3 to 50; any exception, such as from an empty list, is swallowed.
            SalaryRanger temp = SalaryRanger.getLocalSalaryRanger(getBaseContext());
            ArrayList<Integer> lisrsalary = temp.getmList();
            if (lisrsalary != null) {
                numberPicker = salaryPicker;
                numberPicker.setMinValue(lisrsalary.get(0));
                numberPicker = salaryPicker;
                numberPicker.setMaxValue(lisrsalary.get(lisrsalary.size() - 1));
            } else {
                numberPicker = salaryPicker;
                numberPicker.setMinValue(3);
                numberPicker = salaryPicker;
                numberPicker.setMaxValue(50);
            }
            salaryPicker.setWrapSelectorWheel(true);
        } catch (Exception e) {

        }
        new ApiRequest(this, new CurrentSalaryCallback(this)).execute();
        try {
            // An empty value or the text "null" takes the default "3". Any other non-number
            // reaches parseInt, which throws and is logged, leaving currentSalary null.
            if (this.user.getCurrent_salary().isEmpty() || this.user.getCurrent_salary().equals("null")) {
                this.currentSalary = "3";
            } else {
                this.salaryPicker.setValue(Integer.parseInt(this.user.getCurrent_salary()));
                this.currentSalary = this.user.getCurrent_salary();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        this.salaryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                // Keeps the text in step with user changes, so save and back send what is shown.
                currentSalary = String.valueOf(i2);
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "CLICK");
                    bundle.putString("category", "PROFILE");
                    analytics.logEvent("Profile_Curent_salary", bundle);
                } catch (Exception ignored) {

                }
                // Passes currentSalary as it is at click time; no range or null check happens
                // here.
                new ApiRequest(ProfileMucluongHientaiView.this, new CurrentSalarySaveCallback(ProfileMucluongHientaiView.this, currentSalary)).execute();
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileMucluongHientaiView.this);
                    builder.setTitle(ProfileMucluongHientaiView.this.getResources().getString(R.string.delete));
                    builder.setMessage(ProfileMucluongHientaiView.this.deleteMessage);
                    builder.setPositiveButton(ProfileMucluongHientaiView.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The button and icon are hidden right after the request is started,
                            // not after its response.
                            new ApiRequest(ProfileMucluongHientaiView.this, new CurrentSalaryStatusCallback()).execute();
                            ProfileMucluongHientaiView.this.deleteButton.setVisibility(View.GONE);
                            ProfileMucluongHientaiView.this.salaryIcon.setVisibility(View.GONE);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setIcon(ProfileMucluongHientaiView.this.getResources().getDrawable(R.drawable.icon_delete));
                    builder.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);

                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so this button also sends the save request.
                onBackPressed();
            }
        });
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 5. setValue does not fire the picker's change listener, so currentSalary
        // is updated here from the picker.
        if (i == 5) {
            try {
                // A null intent or missing extra throws here and is logged; "Fail" leaves the
                // picker as it is.
                String stringExtra = intent.getStringExtra("edit_luonght");
                if (!stringExtra.equals("Fail")) {
                    int CurrentSalary = Integer.parseInt(stringExtra);
                    this.salaryPicker.setValue(CurrentSalary);
                    // Read back through getValue, so the stored text matches the value the picker
                    // accepted rather than the raw extra.
                    this.currentSalary = String.valueOf(this.salaryPicker.getValue());
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Every back press sends a save with currentSalary, changed or not; super.onBackPressed
        // runs right after the request is started, without waiting for it.
        String salary = this.currentSalary;
        new ApiRequest(this, new CurrentSalarySaveCallback(this, salary)).execute();
        super.onBackPressed();
    }
}
